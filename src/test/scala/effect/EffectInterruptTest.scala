/*
 * Checks that interrupting a forked effect cuts its delay short, so the run lasts about 50 ms, and
 * that its uninterruptible finalizer still runs.
 */
package effect

import java.util.concurrent.atomic.AtomicBoolean

import munit.FunSuite

class EffectInterruptTest extends FunSuite with TestSuite:

  test("interrupting a fiber cuts its delay short, runs its finalizer and gives its outcome"):
    val finalized = AtomicBoolean(false)
    val effect = helloEffect
      .delayed(1000)
      .ensuring(Effect(finalized.set(true)))
      .fork
      .flatMap(fiber => fiber.interrupt.delayed(50))
    assertValue(assertEffectTakesAboutMillis(50)(effect), Result.Interrupted)
    assert(finalized.get)

  test("interrupting a parallel effect interrupts the side that it waits for"):
    val finalized = AtomicBoolean(false)
    // The delayed side runs on its own fiber, and hello ends at once, so the forked fiber sits in
    // join, which passes the interrupt on.
    val effect = Effect.unit
      .delayed(1000)
      .ensuring(Effect(finalized.set(true)))
      .andPar(helloEffect)
      .fork
      .flatMap(fiber => fiber.interrupt.delayed(50))
    assertValue(assertEffectTakesAboutMillis(50)(effect), Result.Interrupted)
    assert(finalized.get)
