package com.intellij.debugger.engine.evaluation

/**
 * Stand-in for the host platform's expression text.
 */
data class TextWithImports(val text: String)
