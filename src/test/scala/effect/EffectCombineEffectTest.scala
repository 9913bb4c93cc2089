/*
 * Checks that combineEffect runs its receiver and then its argument in sequence, hands both
 * results to the combining function, and fails with the first error it meets, using elapsed time
 * to tell sequential, concurrent and skipped runs apart.
 */
package effect

import munit.FunSuite

class EffectCombineEffectTest extends FunSuite, TestSuite {
  test("runs both effects sequentially, when they are both successful, runs given effect with results") {
    val effect1 = helloEffect
      .delayed(millis = 100)
      .combineEffect(worldEffect.delayed(millis = 100), (h, w) => Effect(s"$h $w"))

    // Two 100 ms delays adding up to about 200 ms shows the effects ran one after the other.
    assertValue(assertEffectTakesAboutMillis(millis = 200, effect1), "hello world")

    // First effect fails, so the second one is never run
    val effect2 = errorEffect
      .combineEffect(worldEffect.delayed(millis = 100), (h, w) => Effect(s"$h $w"))

    // Near-zero time shows the 100 ms delay was never entered.
    assertError(assertEffectTakesAboutMillis(millis = 0, effect2), e)

    // Second effect fails
    val effect3 = helloEffect
      .delayed(millis = 100)
      .combineEffect(errorEffect, (h, w) => Effect(s"$h $w"))

    assertError(assertEffectTakesAboutMillis(millis = 100, effect3), e)

    // The combining effect fails
    val effect4 = helloEffect
      .delayed(millis = 100)
      .combineEffect(worldEffect.delayed(millis = 100), (_, _) => errorEffect)

    // The full 200 ms elapses, so the failure comes only after both inputs succeed.
    assertError(assertEffectTakesAboutMillis(millis = 200, effect4), e)
  }
}
