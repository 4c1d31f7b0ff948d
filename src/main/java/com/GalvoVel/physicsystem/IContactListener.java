/*
 * Callbacks that receive a ContactInfo when a contact begins and when it ends.
 */
package com.GalvoVel.physicsystem;

public interface IContactListener {

	public void beginContact(ContactInfo info);
	public void endContact(ContactInfo info);
	
}
