/*
 * Subclasses FirebaseMessagingService with no overrides, keeping the library's default message
 * handling.
 */
package net.selvovex.smarter.business;

import com.google.firebase.messaging.FirebaseMessagingService;

public class RFirebaseMessageService extends FirebaseMessagingService {

}
