// Stand-in for the Vivo push UPSNotificationMessage (not served on Maven Central).
package com.vivo.push.model;

/**
 * This stub carries no message fields, unlike the Vivo class.
 */
public class UPSNotificationMessage {
}
