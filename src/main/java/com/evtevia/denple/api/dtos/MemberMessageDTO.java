/*
 * Plain message fields as parsed from a message response. No accessors are declared, and read
 * stays false when it is omitted.
 */
package com.evtevia.denple.api.dtos;

/**
 * One message of a member's message box, as Gson maps it from the server.
 */
public class MemberMessageDTO {
    Long id;
    String memberId;
    String title;
    String content;
    boolean read;
}
