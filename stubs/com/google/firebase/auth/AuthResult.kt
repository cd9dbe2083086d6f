package com.google.firebase.auth

/**
 * Stand-in for Firebase Authentication's AuthResult: the result of a sign-in task. The project
 * only passes it on, so it has no members.
 */
interface AuthResult
