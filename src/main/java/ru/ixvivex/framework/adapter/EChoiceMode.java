package ru.ixvivex.framework.adapter;

/**
 * DEFAULT keeps each row's selection state; the other two override every row at once.
 */
public enum EChoiceMode {
    CHOICE_MODE_DEFAULT, //Данный режим не трогает состояния выбранности строк
    CHOICE_MODE_SELECT_ALL, //Данный режим отмечает все строки
    CHOICE_MODE_DESELECT_ALL //Данный режим снимает отметку со всех строк
}
