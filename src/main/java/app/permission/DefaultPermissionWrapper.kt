/*
 * Concrete PermissionWrapper that adds nothing beyond the wrapped Permission.
 */
package app.permission

import com.orange.care.compref.model.Permission

class DefaultPermissionWrapper(permission: Permission) : PermissionWrapper(permission)
