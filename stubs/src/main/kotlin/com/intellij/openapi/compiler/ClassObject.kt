package com.intellij.openapi.compiler

/**
 * Stand-in for the host platform's compiled class: its binary name and class file bytes.
 */
class ClassObject(val className: String, val content: ByteArray)
