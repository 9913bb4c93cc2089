package effect

import java.util.concurrent.{CountDownLatch, TimeUnit}

import scala.util.control.NonFatal

/** An effect running on a thread of its own from the moment the fiber is made. */
final class Fiber[+E, +A] private[effect] (effect: Effect[E, A]):
  @volatile private var interruptRequested = false
  // How deep this fiber is in uninterruptible parts; changed by its own thread only.
  private var masks = 0
  private val done = CountDownLatch(1)
  @volatile private var result: Result[E, A] = Result.Interrupted
  private val thread = Thread: () =>
    result = try effect.step(this) catch case NonFatal(t) => Result.UnexpectedError(t)
    done.countDown()
  thread.start()

  /** Asks the fiber to stop and waits until it has ended; an uninterruptible part finishes first. */
  def interrupt: Effect[Nothing, Result[E, A]] = Effect.make: caller =>
    synchronized:
      interruptRequested = true
      if masks == 0 then thread.interrupt()
    caller.masked(caller.await(done))
    Result.Value(result)

  /** Waits for the fiber's outcome; when the caller is interrupted meanwhile, the fiber is interrupted too. */
  private[effect] def join(caller: Fiber[Any, Any]): Result[E, A] =
    if caller.await(done) then result
    else
      interrupt.step(caller)
      Result.Interrupted

  /** Blocks a thread that is no fiber until the fiber has ended. */
  private[effect] def outcome: Result[E, A] =
    done.await()
    result

  private[effect] def stopping: Boolean = interruptRequested && masks == 0

  /** Waits for `latch` at most `millis`, unless an interrupt cuts it short; true when it was not cut short. */
  private[effect] def await(latch: CountDownLatch, millis: Long = Long.MaxValue): Boolean =
    val deadline = System.nanoTime + TimeUnit.MILLISECONDS.toNanos(millis)
    var opened = false
    while !opened && !stopping && deadline - System.nanoTime > 0 do
      opened =
        try latch.await(deadline - System.nanoTime, TimeUnit.NANOSECONDS)
        catch case _: InterruptedException => false
    !stopping

  /** Runs `body` uninterruptibly: an interrupt asked for meanwhile takes effect after it. */
  private[effect] def masked[T](body: => T): T =
    synchronized:
      masks += 1
      Thread.interrupted()
    try body
    finally synchronized(masks -= 1)
