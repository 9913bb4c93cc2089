package effect

import munit.FunSuite

class EffectCombineParEffectTest extends FunSuite with TestSuite {
  test(
    "runs both effects in parallel, " +
      "when they are both successful, " +
      "runs given effect with results"
  ) {
    val bothSucceed = helloEffect
      .delayed(100)
      .combineParEffect(worldEffect.delayed(100))((h, w) => Effect(s"$h $w"))
    // Each side waits 100 ms, so the total of about 100 ms, not 200, is what shows they ran in
    // parallel.
    assertValue(assertEffectTakesAboutMillis(100)(bothSucceed))("hello world")

    // When first effect fails, the result is the error of the failed effect
    val firstFails = errorEffect
      .combineParEffect(worldEffect.delayed(100))((h, w) => Effect(s"$h $w"))
    // This is expected to take the full 100 ms of the second effect, not to end at once.
    assertError(assertEffectTakesAboutMillis(100)(firstFails))(e)

    // When second effect fails, it ends quickly with the error of the failed effect
    val secondFails = helloEffect
      .delayed(100)
      .combineParEffect(errorEffect)((h, w) => Effect(s"$h $w"))
    assertError(assertEffectTakesAboutMillis(0)(secondFails))(e)

    // When both succeed but the combining effect fails, the result is its error
    val combinerFails = helloEffect
      .delayed(100)
      .combineParEffect(worldEffect.delayed(100))((_, _) => errorEffect)
    assertError(assertEffectTakesAboutMillis(100)(combinerFails))(e)
  }
}
