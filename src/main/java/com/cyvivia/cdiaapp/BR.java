/*
 * Maps each listed name to a fixed int, counting up from zero in alphabetical name order with no
 * gaps and no repeats, so the class works as a table of numeric ids for those names.
 */
package com.cyvivia.cdiaapp;

/**
 * Each value is a compile-time constant, so any class that reads one gets the number copied in
 * when it is compiled and must be recompiled if the numbering changes.
 */
public class BR {

  /**
   * The leading underscore sorts before every lowercase letter, so this name comes first and holds
   * zero, and the other names start at one.
   */
  public static final int _all = 0;

  public static final int addressPresent = 1;

  public static final int applied = 2;

  public static final int baseHeight = 3;

  public static final int callAhead = 4;

  /**
   * Array and Index names form pairs such as catwalkArray at 5 and catwalkIndex at 6; they sit
   * side by side only because the alphabetical order puts them there.
   */
  public static final int catwalkArray = 5;

  public static final int catwalkIndex = 6;

  public static final int companyName = 7;

  public static final int conforming = 8;

  public static final int contactName = 9;

  public static final int contactPhone = 10;

  public static final int contractorPo = 11;

  public static final int custom = 12;

  public static final int customizable = 13;

  public static final int diameterArray = 14;

  public static final int diameterIndex = 15;

  public static final int distributorName = 16;

  public static final int distributorPo = 17;

  public static final int extensionArray = 18;

  public static final int extensionIndex = 19;

  public static final int frameArray = 20;

  public static final int frameIndex = 21;

  /**
   * The names that start with has fill a run from 22 to 26 for the same reason.
   */
  public static final int hasBaseHeight = 22;

  public static final int hasConformingOption = 23;

  public static final int hasLength = 24;

  public static final int hasNewModel = 25;

  public static final int hasOldModel = 26;

  public static final int header = 27;

  public static final int imageId = 28;

  public static final int inchArray = 29;

  public static final int index = 30;

  public static final int isStaff = 31;

  public static final int item = 32;

  public static final int itemPriceViews = 33;

  public static final int itemTypeImage = 34;

  public static final int itemTypeName = 35;

  public static final int jobTag = 36;

  public static final int label = 37;

  public static final int largescreen = 38;

  public static final int lengthInchIndex = 39;

  public static final int lengthInches = 40;

  public static final int newModel = 41;

  public static final int newModelHint = 42;

  public static final int newModelId = 43;

  public static final int newModelSearch = 44;

  public static final int newPartId = 45;

  public static final int newQuote = 46;

  public static final int note = 47;

  public static final int oldModel = 48;

  public static final int oldModelHint = 49;

  public static final int oldModelId = 50;

  public static final int oldModelSearch = 51;

  public static final int oldPartId = 52;

  public static final int order = 53;

  public static final int pitchArray = 54;

  public static final int pitchIndex = 55;

  public static final int price = 56;

  public static final int priceOverride = 57;

  /**
   * Order is decided character by character, so qty at 58 comes before quote at 59 because t sorts
   * before u.
   */
  public static final int qty = 58;

  public static final int quote = 59;

  public static final int quoteId = 60;

  public static final int rtuTag = 61;

  public static final int salesOrderNumber = 62;

  public static final int shipToAddress = 63;

  public static final int shipToCity = 64;

  public static final int shipToName = 65;

  public static final int shipToState = 66;

  public static final int shipToStreet = 67;

  public static final int shipToZip = 68;

  public static final int showShipping = 69;

  public static final int sideTypeArray = 70;

  public static final int sideTypeIndex = 71;

  public static final int spacingArray = 72;

  public static final int spacingIndex = 73;

  public static final int staff = 74;

  public static final int task = 75;

  public static final int totalPriceViews = 76;

  public static final int typeId = 77;

  public static final int userCCNames = 78;

  public static final int widthInchIndex = 79;

  public static final int widthInches = 80;

  /**
   * zones is last in alphabetical order and takes 81, the highest value, so the table holds 82 ids
   * in all; adding a name earlier in the order would shift every later number.
   */
  public static final int zones = 81;
}
