/*
 * Singleton association encoder that rejects a ParseObject with no objectId and otherwise defers
 * to PointerOrLocalIdEncoder's encoding.
 */
package com.parse;

import org.json.JSONObject;

class ParseAssociationEncoder extends PointerOrLocalIdEncoder {

  private static final ParseAssociationEncoder INSTANCE = new ParseAssociationEncoder();

  public static ParseAssociationEncoder getInstance() {
    return INSTANCE;
  }

  @Override public JSONObject encodeRelatedObject(ParseObject value) {
    if (value.getObjectId() == null) {
      throw new IllegalStateException("unable to encode an association with an unsaved ParseObject");
    }
    return super.encodeRelatedObject(value);
  }
}
