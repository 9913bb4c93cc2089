/*
 * Checks the results and timing of tuple: two 100 ms delays taking about 200 ms shows that they
 * run one after the other.
 */
package effect

import munit.FunSuite

class EffectTupleTest extends FunSuite with TestSuite {
  test(
    "runs both effects sequentially, " +
      "when they are both successful, " +
      "computes a value with results"
  ) {
    assertValue(assertEffectTakesAboutMillis(200)(helloEffect.delayed(100).tuple(worldEffect.delayed(100))), ("hello", "world"))
    // An expected time of 0 means a failing left effect ends the run without waiting for the
    // delayed right one.
    assertError(assertEffectTakesAboutMillis(0)(errorEffect.tuple(worldEffect.delayed(100))), e)
    assertError(assertEffectTakesAboutMillis(100)(helloEffect.delayed(100).tuple(errorEffect)), e)
  }
}
