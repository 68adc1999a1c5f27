/*
 * GEF creation factory that supplies new Link objects with a null classifier and reports Link as
 * their type.
 */
package de.galvirix.instanceGraphEditor.ui.model;

import org.eclipse.gef.requests.CreationFactory;

public class LinkFactory implements CreationFactory {

	@Override
	public Object getNewObject() {
		return new Link(null);

	}
	@Override
	public Object getObjectType() {
		return Link.class;
	}	
}
