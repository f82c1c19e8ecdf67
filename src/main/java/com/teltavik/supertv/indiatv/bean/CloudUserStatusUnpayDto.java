/*
 * Subtype of CloudUserStatusDto that declares no members of its own.
 */
package com.teltavik.supertv.indiatv.bean;

public class CloudUserStatusUnpayDto extends CloudUserStatusDto {
}
