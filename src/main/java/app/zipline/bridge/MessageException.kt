/*
 * Exception whose message is required and exposed as non-null.
 */
package app.zipline.bridge

public class MessageException(
  override val message: String
) : Exception(message)
