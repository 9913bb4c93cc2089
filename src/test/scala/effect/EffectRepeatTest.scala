/*
 * Checks that repeat runs a successful effect the requested number of times and yields unit, and
 * that a failing run stops the repetition and surfaces its error.
 */
package effect

import munit.FunSuite

class EffectRepeatTest extends FunSuite with TestSuite:
  test("repeats the effect given number of times as long as it is successful, ignoring previous result"):
    val (counter1, effect) = counterIncrementingEffect()
    assertValue(
      assertEffectTakesAboutMillis(300):
        effect.delayed(100).repeat(3)
      ,
      ()
    )
    // Three increments confirm three full runs, matching about 300 ms at 100 ms each.
    assertEquals(counter1.get, 3)

    val counter = getCounter
    //only the first run sleeps 100 ms as the second one fails
    assertUnexpectedError(
      assertEffectTakesAboutMillis(100):
        Effect:
          val value = counter.incrementAndGet
          if value > 1 then throw exception
          Thread.sleep(100)
          value
        .repeat(3)
      ,
      exception
    )
    // A count of 2 shows the third run never started after the second failed.
    assertEquals(counter.get, 2)
