/*
 * Tests that `unit` leaves failed or interrupted effects unchanged and turns a successful effect's
 * value into `()`.
 */
package effect

import munit.FunSuite

class EffectUnitTest extends FunSuite with TestSuite {

  test("doesn't replace the value when the effect is not successful") {
    assertError(errorEffect.unit, e)
    assertUnexpectedError(unexpectedErrorEffect.unit, exception)
    assertInterrupted(interruptedEffect.unit)
  }

  test(
    "replaces the value when the effect is successful and completes with the replaced value, discarding the original success value"
  ) {
    // The original value is dropped, so only `()` is expected.
    assertValue(helloEffect.unit, ())
  }
}
