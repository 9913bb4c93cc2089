/*
 * Checks that mapDiscarding replaces only a successful effect's value with a given constant, while
 * failed, unexpectedly failed and interrupted effects keep their outcome unchanged.
 */
package effect

import munit._

class EffectMapDiscardingTest extends FunSuite with TestData with TestSuite {
  test("doesn't replace the value when the effect is not successful") {
    assertError(errorEffect.mapDiscarding("foo"), e)

    assertUnexpectedError(
      unexpectedErrorEffect.mapDiscarding("foo"),
      exception
    )

    assertInterrupted(interruptedEffect.mapDiscarding("foo"))
  }

  test(
    "replaces the value when the effect is successful and completes with the replaced value, discarding the original success value"
  ) {
    // Whatever helloEffect succeeds with is dropped, so the result is exactly "foo".
    assertValue(helloEffect.mapDiscarding("foo"), "foo")
  }
}
