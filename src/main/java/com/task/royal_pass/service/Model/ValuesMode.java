package com.task.royal_pass.service.Model;

/**
 * Answer of getValues: the drawn value (spin: wheel index 0-7, scratch and lucky card: coins).
 */
public class ValuesMode {

    private int data;

    public int getData() {
        return data;
    }
}
