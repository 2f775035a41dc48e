package com.parse;

import org.json.JSONObject;

class ParseAssociationEncoder extends ParseEncoder {

  private static final ParseAssociationEncoder INSTANCE = new ParseAssociationEncoder();

  public static ParseAssociationEncoder getInstance() {
    return INSTANCE;
  }

  @Override public JSONObject encode(ParseObject value) {
    if (value.getObjectId() == null) {
      throw new IllegalStateException("unable to encode an association with an unsaved ParseObject");
    }
    return super.encode(value);
  }
}
