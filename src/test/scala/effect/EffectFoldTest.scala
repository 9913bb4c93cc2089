/*
 * Checks that fold routes success, typed error, unexpected error and interruption through one
 * handler, each to its own string.
 */
package effect

import munit.FunSuite

class EffectFoldTest extends FunSuite with TestData with TestSuite {

  test("handles all possible outcomes of an effect to run given conversion") {
    assertValue(helloEffect.fold(handler))("value: hello")
    assertValue(errorEffect.fold(handler))(s"error: $e")
    // The thrown exception gets its own label, separate from the typed error e.
    assertValue(unexpectedErrorEffect.fold(handler))(s"unexpected error: $exception")
    assertValue(interruptedEffect.fold(handler))("interrupted")
  }

}
