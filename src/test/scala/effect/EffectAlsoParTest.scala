/*
 * Checks that alsoPar runs both effects concurrently and keeps the first effect's value; two 100
 * ms delays therefore take about 100 ms in total.
 */
package effect

class EffectAlsoParTest extends munit.FunSuite with TestSuite:

  test("runs both effects in parallel and uses result of first effect, ignoring the result of second effect"):
    val effect = helloEffect.delayed(100).alsoPar(worldEffect.delayed(100))
    assertValue(
      assertEffectTakesAboutMillis(100)(effect),
      "hello"
    )

    // A failing first effect yields e at about 0 ms without waiting for the second effect.
    val effect2 = errorEffect.alsoPar(worldEffect.delayed(100))
    assertError(
      assertEffectTakesAboutMillis(0)(effect2),
      e
    )

    // The second effect's error is not surfaced, so the result stays hello.
    val effect3 = helloEffect.delayed(100).alsoPar(errorEffect)
    assertValue(
      assertEffectTakesAboutMillis(100)(effect3),
      "hello"
    )
