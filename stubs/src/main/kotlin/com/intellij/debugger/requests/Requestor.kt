package com.intellij.debugger.requests

/**
 * Stand-in for the host platform's requestor: whoever asked for a debugger request.
 */
interface Requestor
