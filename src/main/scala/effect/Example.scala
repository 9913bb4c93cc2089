/*
 * Runs four effects and prints each outcome: a sequential sum, a parallel pair, a failure turned
 * into text, and an interrupted fork.
 */
package effect

/** Builds a few effects, runs each, and prints its outcome. */
@main def example(): Unit =
  val sequential = Effect(20).delayed(100).combine(Effect(22).delayed(100))(_ + _)
  println(s"combine, one after the other: ${sequential.run()}")

  val parallel = Effect("left").delayed(100).tuplePar(Effect("right").delayed(100))
  println(s"tuplePar, both at once: ${parallel.run()}")

  val failing = Effect.fromResult(Result.Error("no such user"))
  println(s"fold of a failure: ${failing.fold(result => s"recovered from $result").run()}")

  // Interrupting after 100 ms cuts the 1000 ms wait short, so this prints Value(Interrupted), the
  // fiber's outcome wrapped as a value.
  val forked = Effect("never shown").delayed(1000).fork.flatMap(fiber => fiber.interrupt.delayed(100))
  println(s"a forked effect, interrupted: ${forked.run()}")
