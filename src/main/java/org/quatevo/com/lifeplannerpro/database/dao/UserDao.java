/*
 * User storage keyed by String that adds nothing to the generic contract.
 */
package org.quatevo.com.lifeplannerpro.database.dao;

import org.quatevo.com.lifeplannerpro.model.User;

public interface UserDao extends CrudeTemplate<User, String> {
}
