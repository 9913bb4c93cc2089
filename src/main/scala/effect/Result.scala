package effect

/** How an effect ended: with a value, with its typed error, with an unexpected error, or interrupted. */
enum Result[+E, +A]:
  case Value(value: A)
  case Error(error: E)
  case UnexpectedError(throwable: Throwable)
  case Interrupted
