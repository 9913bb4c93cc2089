package effect

import java.util.concurrent.atomic.AtomicInteger

/** The effects and values that the suites share. */
trait TestData:
  val e = "boom"
  val exception = RuntimeException("unexpected boom")

  val helloEffect: Effect[Nothing, String] = Effect("hello")
  val worldEffect: Effect[Nothing, String] = Effect("world")
  val errorEffect: Effect[String, Nothing] = Effect.fromResult(Result.Error(e))
  val unexpectedErrorEffect: Effect[Nothing, Nothing] = Effect(throw exception)
  val interruptedEffect: Effect[Nothing, Nothing] = Effect.fromResult(Result.Interrupted)

  def handler(result: Result[Any, Any]): String = result match
    case Result.Value(v) => s"value: $v"
    case Result.Error(e) => s"error: $e"
    case Result.UnexpectedError(t) => s"unexpected error: $t"
    case Result.Interrupted => "interrupted"

  def getCounter: AtomicInteger = AtomicInteger(0)

  /** A fresh counter, and an effect that increments it each time it runs. */
  def counterIncrementingEffect(): (AtomicInteger, Effect[Nothing, Int]) =
    val counter = getCounter
    (counter, Effect(counter.incrementAndGet))
