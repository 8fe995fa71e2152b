package com.app.baba.models;

import java.io.Serializable;

/**
 * One entry of the login response's games list. The screens only hand the list on (as a
 * Serializable Intent extra) and read none of its fields.
 */
public class Game implements Serializable {
}
