/*
 * Checks that an uninterruptible effect, forked and interrupted midway, still runs every increment
 * before the interrupt completes, by timing the whole run and then reading the shared counter.
 */
package effect

import java.util.concurrent.{CountDownLatch, TimeUnit}

import munit.FunSuite

class EffectUninterruptibleTest extends FunSuite with TestSuite {

  test(
    "makes an effect uninterruptible so even if it gets interrupt call, it finishes its work first"
  ) {
    val (counter, effect) = counterIncrementingEffect()
    val latch = new CountDownLatch(1)
    assertValue(
      assertEffectTakesAboutMillis(100) {
        // Ten 10 ms delayed increments take about 100 ms, and the interrupt comes at 50 ms, so the
        // 100 ms total means the interrupt waited for the run to end.
        effect
          .delayed(10)
          .repeat(10)
          .uninterruptible
          .ensuring(
            Effect(
              latch.countDown()
            )
          )
          .fork
          .flatMap(fiber => Effect.unit.delayed(50).flatMap(_ => fiber.interrupt.map(_ => ())))
      },
      ()
    )
    // The finalizer's latch makes the counter read happen after the effect ends.
    latch.await(150, TimeUnit.MILLISECONDS)
    // An interrupt that took effect would leave the counter near 5 instead of 10.
    assertEquals(counter.get(), 10)
  }
}
