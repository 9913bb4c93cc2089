/*
 * Checks the results and timing of tuplePar: two 100 ms delays finishing in about 100 ms shows
 * that they run at the same time.
 */
package effect

import munit.FunSuite

class EffectTupleParTest extends FunSuite with TestSuite {
  test(
    "runs both effects in parallel, " +
      "when they are both successful, " +
      "computes a value with results"
  ) {
    assertValue(assertEffectTakesAboutMillis(100)(helloEffect.delayed(100).tuplePar(worldEffect.delayed(100))), ("hello", "world"))
    assertError(assertEffectTakesAboutMillis(100)(errorEffect.tuplePar(worldEffect.delayed(100))), e)
    // An expected time of 0 means a failing right side ends the pair without waiting for the
    // delayed left side.
    assertError(assertEffectTakesAboutMillis(0)(helloEffect.delayed(100).tuplePar(errorEffect)), e)
  }
}
