/*
 * Extends BaseModel with only a public relationship_proposal field.
 */
package com.elvavik.model;

public class Member extends BaseModel {
	public RelationshipProposal relationship_proposal;
}
