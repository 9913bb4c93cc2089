/*
 * Checks that combine runs two effects one after another, timing each run and checking either the
 * joined result or the error that stops it.
 */
package effect

import munit.FunSuite

class EffectCombineTest extends FunSuite with TestSuite:

  test("runs both effects sequentially, when they are both successful, computes a value with results"):
    val effect1 = helloEffect
      .delayed(100)
      .combine(worldEffect.delayed(100))(_ + " " + _)
    assertValue(
      assertEffectTakesAboutMillis(200)(effect1)
    )("hello world")

    // A failing first effect stops the chain, so the delayed second effect never runs and about 0
    // ms pass.
    val effect2 = errorEffect.combine(worldEffect.delayed(100))((h, w) => s"$h $w")
    assertError(
      assertEffectTakesAboutMillis(0)(effect2)
    )(e)

    // The error only surfaces after the first effect's 100 ms delay.
    val effect3 = helloEffect
      .delayed(100)
      .combine(errorEffect)(_ + " " + _)
    assertError(
      assertEffectTakesAboutMillis(100)(effect3)
    )(e)
