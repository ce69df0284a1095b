/*
 * Couples a room name with a selected flag; the flag is only changed through setIsSelected.
 */
package com.zenveza.smartcontrolor.framework.model;

/**
 * Simple mutable holder with no validation, so a null roomName is stored as given.
 */
public class RoomNameInfo
{
    private String roomName;
    private boolean isSelected;

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public RoomNameInfo(String roomName, boolean isSelected){
        this.roomName = roomName;
        this.isSelected = isSelected;
    }
}
