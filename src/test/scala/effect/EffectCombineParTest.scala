package effect

import munit.FunSuite

class EffectCombineParTest extends FunSuite with TestSuite {
  test(
    "runs both effects in parallel, " +
      "when they are both successful, " +
      "computes a value with results"
  ) {
    val bothSucceed = helloEffect
      .delayed(100)
      .combinePar(worldEffect.delayed(100))((h, w) => s"$h $w")
    // About 100 ms, rather than the 200 of running one after the other, shows the two delays
    // overlap.
    assertValue(assertEffectTakesAboutMillis(100)(bothSucceed))("hello world")

    // When first effect fails, the result is the error of the failed effect
    val firstFails = errorEffect
      .combinePar(worldEffect.delayed(100))((h, w) => s"$h $w")
    assertError(assertEffectTakesAboutMillis(100)(firstFails))(e)

    // When second effect fails, it ends quickly with the error of the failed effect
    val secondFails = helloEffect
      .delayed(100)
      .combinePar(errorEffect)((h, w) => s"$h $w")
    // This expects zero, while a failing first effect expects 100.
    assertError(assertEffectTakesAboutMillis(0)(secondFails))(e)
  }
}
