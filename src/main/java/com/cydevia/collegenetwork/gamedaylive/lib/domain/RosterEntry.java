/*
 * One roster person from the roster feed, plus a player flag that code sets.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.domain;

public class RosterEntry
{
	public String id;
	public String first_name;
	public String last_name;
	public String player_number;
	public String position;
	/**
	 * Transient, so parsing leaves it false until setPlayer is called.
	 */
	private transient boolean m_isPlayer;

	public boolean isPlayer()
	{
		return m_isPlayer;
	}

	public void setPlayer(boolean isPlayer)
	{
		m_isPlayer = isPlayer;
	}
}
