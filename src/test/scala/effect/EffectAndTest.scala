/*
 * Checks that and runs effects one after another, returning the second's value and stopping at the
 * first failure.
 */
package effect

import munit.FunSuite

class EffectAndTest extends FunSuite with TestSuite:
  test(
    "runs both effects sequentially, when they are both successful, uses the result of second effect"
  ) {
    val effect =
      helloEffect
        .delayed(100)
        .and(worldEffect.delayed(100))

    assertValue(assertEffectTakesAboutMillis(200)(effect), "world")

    val effect2 =
      errorEffect
        .and(worldEffect.delayed(100))

    // A failing first effect skips the second one entirely, so none of its 100 ms passes.
    assertError(assertEffectTakesAboutMillis(0)(effect2), e)

    val effect3 =
      helloEffect
        .delayed(100)
        .and(errorEffect)

    assertError(assertEffectTakesAboutMillis(100)(effect3), e)
  }
end EffectAndTest
