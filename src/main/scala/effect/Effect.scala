package effect

import java.util.concurrent.CountDownLatch

import scala.util.control.NonFatal

/** A lazy computation that, once run on a fiber, ends with a value, an error of type `E`, an
  * unexpected error, or interrupted.
  */
final class Effect[+E, +A] private (private[effect] val step: Fiber[Any, Any] => Result[E, A]):

  /** Runs this effect on a fiber of its own and waits for its outcome. */
  def run(): Result[E, A] = Fiber(this).outcome

  def flatMap[E1 >: E, B](f: A => Effect[E1, B]): Effect[E1, B] = Effect.make: fiber =>
    step(fiber) match
      case Result.Value(a) => if fiber.stopping then Result.Interrupted else f(a).step(fiber)
      case failure => Effect.failed(failure)

  def map[B](f: A => B): Effect[E, B] = flatMap(a => Effect(f(a)))

  /** Waits `millis`, then runs this effect; an interrupt cuts the wait short. */
  def delayed(millis: Long): Effect[E, A] = Effect.make: fiber =>
    // A latch that nobody opens: the wait ends after `millis` or on an interrupt.
    if fiber.await(CountDownLatch(1), millis) then step(fiber) else Result.Interrupted

  def and[E1 >: E, B](that: Effect[E1, B]): Effect[E1, B] = combine(that)((_, b) => b)

  /** Runs `that` after this one and keeps this one's value, whatever `that` ends with. */
  def also(that: Effect[Any, Any]): Effect[E, A] = flatMap(a => that.fold(_ => a))

  def combine[E1 >: E, B, C](that: Effect[E1, B])(f: (A, B) => C): Effect[E1, C] =
    combineEffect(that, (a, b) => Effect(f(a, b)))

  def combineEffect[E1 >: E, B, C](that: Effect[E1, B], f: (A, B) => Effect[E1, C]): Effect[E1, C] =
    flatMap(a => that.flatMap(b => f(a, b)))

  def tuple[E1 >: E, B](that: Effect[E1, B]): Effect[E1, (A, B)] = combine(that)((_, _))

  def andPar[E1 >: E, B](that: Effect[E1, B]): Effect[E1, B] = combinePar(that)((_, b) => b)

  /** Runs both at once and keeps this one's value; a failure of this one interrupts `that` at once,
    * whose own outcome is ignored.
    */
  def alsoPar(that: Effect[Any, Any]): Effect[E, A] = that.fold(_ => ()).combinePar(this)((_, a) => a)

  def combinePar[E1 >: E, B, C](that: Effect[E1, B])(f: (A, B) => C): Effect[E1, C] =
    combineParEffect(that)((a, b) => Effect(f(a, b)))

  /** Runs this effect on a new fiber and `that` on the current one. A failure of `that` interrupts
    * this one and ends at once; a failure of this one shows once `that` has ended.
    */
  def combineParEffect[E1 >: E, B, C](that: Effect[E1, B])(f: (A, B) => Effect[E1, C]): Effect[E1, C] =
    Effect.make: fiber =>
      val first = Fiber(this)
      that.step(fiber) match
        case Result.Value(b) =>
          first.join(fiber) match
            case Result.Value(a) => f(a, b).step(fiber)
            case failure => Effect.failed(failure)
        case failure =>
          first.interrupt.step(fiber)
          Effect.failed(failure)

  def tuplePar[E1 >: E, B](that: Effect[E1, B]): Effect[E1, (A, B)] = combinePar(that)((_, _))

  /** Turns every outcome, failures and interruption included, into the value that `handler` gives. */
  def fold[B](handler: Result[E, A] => B): Effect[Nothing, B] = Effect.make: fiber =>
    val result = step(fiber)
    Effect(handler(result)).step(fiber)

  def mapDiscarding[B](value: B): Effect[E, B] = map(_ => value)

  def unit: Effect[E, Unit] = mapDiscarding(())

  /** Runs this effect `times` times in a row while it succeeds; the first failure ends it. */
  def repeat(times: Int): Effect[E, Unit] = if times <= 0 then Effect.unit else flatMap(_ => repeat(times - 1))

  def uninterruptible: Effect[E, A] = Effect.make(fiber => fiber.masked(step(fiber)))

  /** Runs `finalizer` uninterruptibly after this effect, whatever it ends with, and keeps this one's outcome. */
  def ensuring(finalizer: Effect[Any, Any]): Effect[E, A] = Effect.make: fiber =>
    val result = step(fiber)
    fiber.masked(finalizer.step(fiber))
    result

  /** Starts this effect on a fiber of its own. */
  def fork: Effect[Nothing, Fiber[E, A]] = Effect.make(_ => Result.Value(Fiber(this)))

object Effect:
  /** Computes `value` when run; an exception it throws becomes an unexpected error. */
  def apply[A](value: => A): Effect[Nothing, A] = make: _ =>
    try Result.Value(value)
    catch
      case _: InterruptedException => Result.Interrupted
      case NonFatal(t) => Result.UnexpectedError(t)

  val unit: Effect[Nothing, Unit] = Effect(())

  /** Ends with `result` when run: a way to fail with an error or to end interrupted. */
  def fromResult[E, A](result: Result[E, A]): Effect[E, A] = make(_ => result)

  private[effect] def make[E, A](step: Fiber[Any, Any] => Result[E, A]): Effect[E, A] = new Effect(step)

  // A failure holds no value, so it stands for an outcome of any value type.
  private def failed[E, B](failure: Result[E, Any]): Result[E, B] = failure.asInstanceOf[Result[E, B]]
