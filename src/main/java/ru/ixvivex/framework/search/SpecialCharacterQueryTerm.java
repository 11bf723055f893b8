/*
 * Turns a search query into a regular expression in which either form of the letter е/ё matches
 * both, keeping its case.
 */
package ru.ixvivex.framework.search;

import java.util.HashMap;
import java.util.Map;

/**
 * Класс для замены особых символов запроса на шаблоны.
 */
public class SpecialCharacterQueryTerm {

    /**
     * Шаблоны
     */
    public final Map<String, String> replacements = new HashMap<String, String>() {
        {
            put("е|ё", "[её]");
            put("Е|Ё", "[ЕЁ]");
        }
    };

    /**
     * Запрос
     */
    public final String query;

    /**
     * Конструктор для задания запроса
     */
    public SpecialCharacterQueryTerm(String query) {
        this.query = query;
    }

    /**
     * Задать REGEXP
     */
    @Override
    public final String toString() {
        String result = query;
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            // Each key is itself a regex alternation, and it is replaced by a character class, so
            // "ёлка" becomes "[её]лка"; the two keys touch different characters, so the map's
            // unordered iteration cannot change the result.
            result = result.replaceAll(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
