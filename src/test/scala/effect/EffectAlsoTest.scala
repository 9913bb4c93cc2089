/*
 * Checks that also runs two effects one after another and keeps the first effect's value, so two
 * 100 ms delays add up to about 200 ms.
 */
package effect

class EffectAlsoTest extends munit.FunSuite with TestSuite:

  test("runs both effects sequentially and uses result of first effect, ignoring the result of second effect"):
    val effect = helloEffect.delayed(100).also(worldEffect.delayed(100))
    assertValue(
      assertEffectTakesAboutMillis(200)(effect),
      "hello"
    )

    val effect2 = errorEffect.also(worldEffect.delayed(100))
    assertError(
      assertEffectTakesAboutMillis(0)(effect2),
      e
    )

    // The failing second effect adds no time and leaves the result as hello.
    val effect3 = helloEffect.delayed(100).also(errorEffect)
    assertValue(
      assertEffectTakesAboutMillis(100)(effect3),
      "hello"
    )
