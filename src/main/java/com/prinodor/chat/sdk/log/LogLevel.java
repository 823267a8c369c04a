package com.prinodor.chat.sdk.log;

/**
 * The Enum LogLevel. This LogLevel enum defines the log levels.
 */
enum LogLevel {

	/** The INFO level. */
	INFO,

	/** The DEBUG level. */
	DEBUG,

	/** The VERBOSE level. */
	VERBOSE,

	/** The WARN level. */
	WARN,

	/** The ERROR level. */
	ERROR;
}
