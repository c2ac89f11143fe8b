/*
 * Holds a chat entry: an int type, a long sender id, two more longs, an int and three text fields,
 * each text field stored as either a String or a com.google.b.d. The stream constructor sets a bit
 * in bitField0_ for each field it reads, using a distinct value from input.a() per field. a() and
 * i() visit only fields whose bit is set and take the text through the byte getters. h() requires
 * only type and sender id. Results of h() and i() are cached with -1 as the unset marker, so
 * fields must not change once either has run.
 */
package com.zenvonia.clashofclans.messages;

public final class ClanChatMessage extends com.google.b.l
               implements ClanChatMessageOrBuilder {

  private ClanChatMessage(boolean noInit) {
  }

  private static final ClanChatMessage defaultInstance;

  ClanChatMessage(
      com.google.b.h input,
      com.google.b.k extensionRegistry)
      throws com.google.b.n {
    // Text fields start as "" and numbers as 0, so absent fields read as empty or zero with their
    // bits clear.
    initFields();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.a();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Values the switch doesn't list go to the inherited a(); a false result stops
            // reading.
            if (!a(input, extensionRegistry,
                                     tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            type_ = input.e();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            // id_ is read with input.d(), written with output.b() and sized with e(). sequence_
            // and timestamp_ use input.c(), output.a() and d() instead. When changing a field's
            // read, keep its write and size calls in step with it.
            id_ = input.d();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            sequence_ = input.c();
            break;
          }
          case 34: {
            bitField0_ |= 0x00000008;
            name_ = input.h();
            break;
          }
          case 40: {
            bitField0_ |= 0x00000010;
            timestamp_ = input.c();
            break;
          }
          case 50: {
            bitField0_ |= 0x00000020;
            message_ = input.h();
            break;
          }
          case 56: {
            bitField0_ |= 0x00000040;
            level_ = input.e();
            break;
          }
          case 66: {
            bitField0_ |= 0x00000080;
            extra_ = input.h();
            break;
          }
        }
      }
    } catch (com.google.b.n e) {
      throw e.a(this);
    } catch (java.io.IOException e) {
      // The IOException message is kept while the exception type changes to com.google.b.n.
      throw new com.google.b.n(
          e.getMessage()).a(this);
    } finally {
      // Runs whether parsing succeeded or threw.
      Y();
    }
  }

  public static com.google.b.w<ClanChatMessage> PARSER =
      new ClanChatMessageParser();


  int bitField0_;
  int type_;
  public boolean hasType() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public int getType() {
    return type_;
  }

  long id_;
  public boolean hasSenderId() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public long getSenderId() {
    return id_;
  }

  long sequence_;
  /**
   * No has-method exists for sequence_, so a returned 0 may mean the field was absent or was sent
   * as 0.
   */
  public long getCreatedTime() {
    return sequence_;
  }

  // Holds either a String or a com.google.b.d; the getters convert lazily.
  Object name_;
  public String getSenderName() {
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.b.d bs = 
          (com.google.b.d) ref;
      // The String replaces the stored bytes only when bs.f() is true. Otherwise each call
      // converts again.
      String s = bs.e();
      if (bs.f()) {
        name_ = s;
      }
      return s;
    }
  }
  public com.google.b.d
      getSenderNameBytes() {
    Object ref = name_;
    if (ref instanceof String) {
      // The bytes replace the stored String, so the field switches form according to which getter
      // ran last. Serializing leaves all three text fields in byte form.
      com.google.b.d b = 
          com.google.b.d.a((String) ref);
      name_ = b;
      return b;
    } else {
      return (com.google.b.d) ref;
    }
  }

  long timestamp_;
  public long getTimestamp() {
    return timestamp_;
  }

  Object message_;
  public String getText() {
    Object ref = message_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.b.d bs = 
          (com.google.b.d) ref;
      String s = bs.e();
      if (bs.f()) {
        message_ = s;
      }
      return s;
    }
  }
  public com.google.b.d
      getTextBytes() {
    Object ref = message_;
    if (ref instanceof String) {
      com.google.b.d b = 
          com.google.b.d.a((String) ref);
      message_ = b;
      return b;
    } else {
      return (com.google.b.d) ref;
    }
  }

  int level_;
  public int getClanFlagIndex() {
    return level_;
  }

  Object extra_;
  public String getClanName() {
    Object ref = extra_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.b.d bs = 
          (com.google.b.d) ref;
      String s = bs.e();
      if (bs.f()) {
        extra_ = s;
      }
      return s;
    }
  }
  public com.google.b.d
      getClanNameBytes() {
    Object ref = extra_;
    if (ref instanceof String) {
      com.google.b.d b = 
          com.google.b.d.a((String) ref);
      extra_ = b;
      return b;
    } else {
      return (com.google.b.d) ref;
    }
  }

  private void initFields() {
    type_ = 0;
    id_ = 0L;
    sequence_ = 0L;
    name_ = "";
    timestamp_ = 0L;
    message_ = "";
    level_ = 0;
    extra_ = "";
  }
  private byte memoizedIsInitialized = -1;
  public final boolean h() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // Only type and sender id are required. A message holding only those two passes, with every
    // other field at its default.
    if (!hasType()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasSenderId()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public void a(com.google.b.i output)
                      throws java.io.IOException {
    // Fills the size cache before writing; the result is discarded.
    i();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, type_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.b(2, id_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, sequence_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.a(4, getSenderNameBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.a(5, timestamp_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.a(6, getTextBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.a(7, level_);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.a(8, getClanNameBytes());
    }
  }

  private int memoizedSerializedSize = -1;
  public int i() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.b.i
        .c(1, type_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.b.i
        .e(2, id_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.b.i
        .d(3, sequence_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.b.i
        .b(4, getSenderNameBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += com.google.b.i
        .d(5, timestamp_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += com.google.b.i
        .b(6, getTextBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += com.google.b.i
        .c(7, level_);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += com.google.b.i
        .b(8, getClanNameBytes());
    }
    // Stored only after every present field is counted, so later calls return it without
    // converting text again.
    memoizedSerializedSize = size;
    return size;
  }

  static {
    // The shared default instance has no bits set, so h() returns false for it.
    defaultInstance = new ClanChatMessage(true);
    defaultInstance.initFields();
  }

  ClanChatMessage(com.google.b.m<?> builder) {
    super(builder);
    memoizedIsInitialized = -1;
    memoizedSerializedSize = -1;
  }

  public static ClanChatMessageBuilder newBuilder() {
    return ClanChatMessageBuilder.create();
  }
}
