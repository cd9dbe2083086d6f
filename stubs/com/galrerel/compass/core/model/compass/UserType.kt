// Stand-in for the Compass analytics SDK: the kind of user being tracked.
package com.galrerel.compass.core.model.compass

/** Whether the reader is signed in. */
enum class UserType { Anonymous, Logged }
