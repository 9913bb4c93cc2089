/*
 * Checks that andPar runs two effects concurrently, yields the second's value, and how long
 * failures take to surface.
 */
package effect

import munit.FunSuite

class EffectAndParTest extends FunSuite with TestSuite:
  test(
    "runs both effects in parallel, when they are both successful, uses the result of second effect"
  ) {
    val effect =
      helloEffect
        .delayed(100)
        .andPar(worldEffect.delayed(100))

    assertValue(assertEffectTakesAboutMillis(100)(effect), "world")

    val effect2 =
      errorEffect
        .andPar(worldEffect.delayed(100))

    assertError(assertEffectTakesAboutMillis(100)(effect2), e)

    val effect3 =
      helloEffect
        .delayed(100)
        .andPar(errorEffect)

    // An error on the right side fails at once, without waiting out the left side's 100 ms delay.
    assertError(assertEffectTakesAboutMillis(0)(effect3), e)
  }
