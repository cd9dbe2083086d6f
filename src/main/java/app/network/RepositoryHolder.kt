/*
 * Wraps a single DataWrapper, exposed as the read-only repository property.
 */
package app.network

import app.state.DataWrapper

class RepositoryHolder (val repository: DataWrapper)
