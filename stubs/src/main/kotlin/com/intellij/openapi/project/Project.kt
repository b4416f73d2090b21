package com.intellij.openapi.project

/**
 * Stand-in for the host platform's project: the host creates it and hands it to the plug-in.
 */
open class Project
