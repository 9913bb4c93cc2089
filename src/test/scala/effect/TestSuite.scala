package effect

import scala.annotation.targetName

/** Asserts on the outcome of running an effect, and on how long it takes. */
trait TestSuite extends munit.FunSuite, TestData:

  def assertValue[A](effect: Effect[Any, A], expected: A): Unit =
    assertEquals(effect.run(), Result.Value(expected))

  @targetName("assertValueCurried")
  def assertValue[A](effect: Effect[Any, A])(expected: A): Unit = assertValue(effect, expected)

  def assertError[E](effect: Effect[E, Any], expected: E): Unit =
    assertEquals(effect.run(), Result.Error(expected))

  @targetName("assertErrorCurried")
  def assertError[E](effect: Effect[E, Any])(expected: E): Unit = assertError(effect, expected)

  def assertUnexpectedError(effect: Effect[Any, Any], expected: Throwable): Unit =
    assertEquals(effect.run(), Result.UnexpectedError(expected))

  def assertInterrupted(effect: Effect[Any, Any]): Unit = assertEquals(effect.run(), Result.Interrupted)

  /** An effect with the outcome of `effect`, or an unexpected error when it does not take `millis`,
    * give or take less than 50 ms.
    */
  def assertEffectTakesAboutMillis[E, A](millis: Long, effect: Effect[E, A]): Effect[E, A] =
    Effect(System.nanoTime).flatMap: start =>
      effect
        .fold: result =>
          val took = (System.nanoTime - start) / 1_000_000
          assert((took - millis).abs < 50, s"took $took ms, expected about $millis ms")
          result
        .flatMap(Effect.fromResult)

  @targetName("assertEffectTakesAboutMillisCurried")
  def assertEffectTakesAboutMillis[E, A](millis: Long)(effect: Effect[E, A]): Effect[E, A] =
    assertEffectTakesAboutMillis(millis, effect)
