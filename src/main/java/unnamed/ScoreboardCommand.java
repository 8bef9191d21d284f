/*
 * Parses and runs a scoreboard-style command whose first argument picks one of three groups
 * (objectives, scores and teams) and whose second picks an action within that group. apply()
 * checks the argument count for that action and then calls a helper, passing the array and the
 * index where the action's own arguments start, which is always 2. Each helper fetches the
 * scoreboard again through getScoreboard(), validates its input by throwing FormattedException,
 * FormattedException2 or FormattedError, changes the scoreboard and reports through logMessage or
 * by adding text children to the sender. getListFor() offers completion candidates chosen by which
 * group and action have been typed and how many arguments exist.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ScoreboardCommand extends CommandArgs {
	/**
	 * Listed as one of the two accepted values for the boolean team options, and the value that
	 * turns those options on, since each flag is set from whether the typed value equals it.
	 */
	private static final String EMPTY = "";

	@Override
	public String getName() {
		return MessageText.decodeString("");
	}

	@Override
	public String getLabelFor(TreeContainer sender) {
		return MessageText.decodeString("");
	}

	@Override
	public int getArgCount() {
		return 2;
	}

	@Override
	public boolean hasArgument(String[] args, int index) {
		// The first argument decides the answer: one group reports true only at index 2, the other
		// only at index 2 or 3, and any other first argument gives false. For example, with the
		// second group, index 3 gives true and index 4 gives false.
		if (args[ 0 ].equalsIgnoreCase(MessageText.decodeString(""))) {
			if (index == 2)
				return true;
			else
				return false;
		}
		else if (!args[ 0 ].equalsIgnoreCase(TypedKey.decodeString("")))
			return false;
		else if (index != 2 && index != 3)
			return false;
		else
			return true;
	}

	@Override
	public void apply(TreeContainer sender, String[] args) {
		// An empty array skips every branch and reaches the final throw. Within a known group, a
		// missing or unknown second argument also throws, so the code never returns without
		// running a helper or raising an error.
		if (args.length >= 1) {
			if (args[ 0 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
				if (args.length == 1)
					throw new FormattedException2(MessageText.decodeString(""));
				else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString("")))
					listObjectives(sender);
				else if (args[ 1 ].equalsIgnoreCase("add")) {
					// Name and type sit at positions 2 and 3, so at least 4 arguments are needed;
					// addObjective joins anything after them into a display name.
					if (args.length < 4)
						throw new FormattedException2(MessageText.decodeString(""));
					addObjective(sender, args, 2);
				}
				else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
					if (args.length != 3)
						throw new FormattedException2(MessageText.decodeString(""));
					removeScorePlayer(sender, args[ 2 ]);
				}
				else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
					// With 3 arguments only the slot name is given, so setDisplaySlot leaves the
					// objective null and clears the slot. With 4 arguments the objective at
					// position 3 is put in the slot.
					if (args.length == 3 || args.length == 4)
						setDisplaySlot(sender, args, 2);
					else
						throw new FormattedException2(TypedKey.decodeString(""));
				}
				else
					throw new FormattedException2(MessageText.decodeString(""));
			}
			else if (args[ 0 ].equalsIgnoreCase(MessageText.decodeString(""))) {
				if (args.length == 1)
					throw new FormattedException2(TypedKey.decodeString(""));
				else if (args[ 1 ].equalsIgnoreCase(MessageText.decodeString(""))) {
					// Position 2 is optional here. When present, listScores shows that one name's
					// scores; when absent, it lists every tracked name.
					if (args.length > 3)
						throw new FormattedException2(TypedKey.decodeString(""));
					listScores(sender, args, 2);
				}
				else if (args[ 1 ].equalsIgnoreCase("add")) {
					// Each score-changing action needs exactly 5 arguments: action, name,
					// objective and amount. setScore reads the action back from position 1 to
					// choose between setting, adding and subtracting.
					if (args.length != 5)
						throw new FormattedException2(MessageText.decodeString(""));
					setScore(sender, args, 2);
				}
				else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
					if (args.length != 5)
						throw new FormattedException2(MessageText.decodeString(""));
					setScore(sender, args, 2);
				}
				else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
					if (args.length != 5)
						throw new FormattedException2(MessageText.decodeString(""));
					setScore(sender, args, 2);
				}
				else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
					if (args.length != 3)
						throw new FormattedException2(TypedKey.decodeString(""));
					removeObjective(sender, args, 2);
				}
				else
					throw new FormattedException2(MessageText.decodeString(""));
			}
			else if (args[ 0 ].equalsIgnoreCase(MessageText.decodeString(""))) {
				if (args.length == 1)
					throw new FormattedException2(TypedKey.decodeString(""));
				else if (args[ 1 ].equalsIgnoreCase(MessageText.decodeString(""))) {
					if (args.length > 3)
						throw new FormattedException2(TypedKey.decodeString(""));
					listTeams(sender, args, 2);
				}
				else if (args[ 1 ].equalsIgnoreCase("add")) {
					if (args.length < 3)
						throw new FormattedException2(MessageText.decodeString(""));
					createTeam(sender, args, 2);
				}
				else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
					if (args.length != 3)
						throw new FormattedException2(MessageText.decodeString(""));
					removeTeam(sender, args, 2);
				}
				else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
					if (args.length != 3)
						throw new FormattedException2(MessageText.decodeString(""));
					emptyTeam(sender, args, 2);
				}
				else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
					// A player sender may leave out the names at position 3 onward and join the
					// team alone; any other sender must name at least one entry, so it needs at
					// least 4 arguments.
					if (args.length >= 4 || (args.length == 3 && sender instanceof PlayerEntity3))
						addToTeam(sender, args, 2);
					else
						throw new FormattedException2(MessageText.decodeString(""));
				}
				else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
					// With only two arguments, only a player sender gets through, and leaveTeam
					// then removes that player itself.
					if (args.length >= 3 || sender instanceof PlayerEntity3)
						leaveTeam(sender, args, 2);
					else
						throw new FormattedException2(MessageText.decodeString(""));
				}
				else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
					// 4 arguments (team and option) end in an error that lists the accepted
					// values; 5 arguments also supply the value to set.
					if (args.length == 4 || args.length == 5)
						setTeamOption(sender, args, 2);
					else
						throw new FormattedException2(TypedKey.decodeString(""));
				}
				else
					throw new FormattedException2(MessageText.decodeString(""));
			}
			else
				throw new FormattedException2(MessageText.decodeString(""));
		}
		else
			throw new FormattedException2(MessageText.decodeString(""));
	}

	/**
	 * Each branch picks candidates for the position being typed, given by args.length, either from
	 * fixed words through filterByPrefix or from a collection through matchingPrefixes. A position
	 * with no candidates falls through to null at the end.
	 */
	@Override
	public List getListFor(TreeContainer sender, String[] args) {
		if (args.length == 1)
			return filterByPrefix(args, TypedKey.decodeString(""), MessageText.decodeString(""), TypedKey.decodeString(""));
		else if (args[ 0 ].equalsIgnoreCase(MessageText.decodeString(""))) {
			if (args.length == 2)
				return filterByPrefix(args, TypedKey.decodeString(""), "add", MessageText.decodeString(""), TypedKey.decodeString(""));
			else if (args[ 1 ].equalsIgnoreCase("add")) {
				// When adding, position 4 is the type that addObjective looks up, so the keys of
				// StatRegistry.entries are offered.
				if (args.length == 4)
					return matchingPrefixes(args, StatRegistry.entries.keySet());
			}
			else if (args[ 1 ].equalsIgnoreCase(MessageText.decodeString(""))) {
				if (args.length == 3)
					return matchingPrefixes(args, listPlayerNames(false));
			}
			else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
				if (args.length == 3)
					return filterByPrefix(args, MessageText.decodeString(""), TypedKey.decodeString(""), MessageText.decodeString(""));
				else if (args.length == 4)
					return matchingPrefixes(args, listPlayerNames(false));
			}
		}
		else if (args[ 0 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
			if (args.length == 2)
				return filterByPrefix(args, MessageText.decodeString(""), "add", TypedKey.decodeString(""), MessageText.decodeString(""), TypedKey.decodeString(""));
			else if (!args[ 1 ].equalsIgnoreCase(MessageText.decodeString("")) && !args[ 1 ].equalsIgnoreCase("add") && !args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
				if ((args[ 1 ].equalsIgnoreCase(MessageText.decodeString("")) || args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) && args.length == 3)
					return matchingPrefixes(args, getScoreboard().getBindingNames());
			}
			else {
				// Position 3 takes a name, offered from the cached player names. Position 4 takes
				// an objective, offered with listPlayerNames(true), which drops locked types just
				// as setScore's getObjective(..., true) rejects them.
				if (args.length == 3)
					return filterByPrefix(args, CacheManager.getInstance().getPlayerNames());
				else if (args.length == 4)
					return matchingPrefixes(args, listPlayerNames(true));
			}
		}
		else if (args[ 0 ].equalsIgnoreCase(MessageText.decodeString(""))) {
			if (args.length == 2)
				return filterByPrefix(args, "add", TypedKey.decodeString(""), MessageText.decodeString(""), TypedKey.decodeString(""), MessageText.decodeString(""), TypedKey.decodeString(""), MessageText.decodeString(""));
			else if (args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
				if (args.length == 3)
					return matchingPrefixes(args, getScoreboard().getGroupNames());
				else if (args.length >= 4) {
					// After the team name, every later position offers player names, because
					// addToTeam accepts any number of them.
					return filterByPrefix(args, CacheManager.getInstance().getPlayerNames());
				}
			}
			else if (args[ 1 ].equalsIgnoreCase(MessageText.decodeString("")))
				return filterByPrefix(args, CacheManager.getInstance().getPlayerNames());
			else if (!args[ 1 ].equalsIgnoreCase(TypedKey.decodeString("")) && !args[ 1 ].equalsIgnoreCase(MessageText.decodeString("")) && !args[ 1 ].equalsIgnoreCase(TypedKey.decodeString(""))) {
				if (args[ 1 ].equalsIgnoreCase(MessageText.decodeString(""))) {
					if (args.length == 3)
						return matchingPrefixes(args, getScoreboard().getGroupNames());
					else if (args.length == 4)
						return filterByPrefix(args, TypedKey.decodeString(""), MessageText.decodeString(""), TypedKey.decodeString(""));
					else if (args.length == 5) {
						// The value offered at position 5 depends on the option at position 4
						// (args[3]): colour names for the colour option, or the two boolean words
						// for the two flag options.
						if (args[ 3 ].equalsIgnoreCase(MessageText.decodeString("")))
							return matchingPrefixes(args, ChatConstants.optionsFor(true, false));
						else if (args[ 3 ].equalsIgnoreCase(TypedKey.decodeString("")) || args[ 3 ].equalsIgnoreCase(MessageText.decodeString("")))
							return filterByPrefix(args, EMPTY, TypedKey.decodeString(""));
					}
				}
			}
			else if (args.length == 3)
				return matchingPrefixes(args, getScoreboard().getGroupNames());
		}
		return null;
	}

	/**
	 * The objective is looked up before the slot index is checked, so an unknown objective raises
	 * its error even when the slot name is also invalid. slotIndexOf returns a negative number for
	 * an unknown slot, and that is rejected before setSlot runs.
	 */
	public void setDisplaySlot(TreeContainer sender, String[] args, int index) {
		ServerRegistry scoreboard = this.getScoreboard();
		String slotName = args[ index++ ];
		int slot = ServerRegistry.slotIndexOf(slotName);
		Setting obj = null;
		if (args.length == 4)
			obj = this.getObjective(args[ index++ ], false);

		if (slot < 0)
			throw new FormattedException(TypedKey.decodeString(""), slotName);
		else {
			scoreboard.setSlot(slot, obj);
			if (obj != null)
				this.logMessage(sender, this, MessageText.decodeString(""), ServerRegistry.slotName(slot), obj.getName()
				);
			else
				this.logMessage(sender, this, TypedKey.decodeString(""), ServerRegistry.slotName(slot)
				);
		}
	}

	/**
	 * Despite the name, this collects the getName() of every Setting returned by getServers().
	 * When visibleOnly is true, entries whose type isLocked() are skipped. For example, with three
	 * entries of which one is locked, it returns 3 names for false and 2 for true.
	 */
	public List listPlayerNames(boolean visibleOnly) {
		Collection names = this.getScoreboard().getServers();
		ArrayList list = new ArrayList();

		for (Iterator iterator = names.iterator(); iterator.hasNext(); ) {
			Setting score = (Setting) iterator.next();
			if (!visibleOnly || !score.getType().isLocked())
				list.add(score.getName());
		}

		return list;
	}

	/**
	 * Never returns null: a missing name throws. Pass excludeLocked=true where the value will be
	 * written, so objectives of a locked type are refused.
	 */
	public Setting getObjective(String name, boolean excludeLocked) {
		ServerRegistry scoreboard = this.getScoreboard();
		Setting objective = scoreboard.getObjective(name);
		if (objective == null)
			throw new FormattedException(MessageText.decodeString(""), name);
		else if (excludeLocked && objective.getType().isLocked())
			throw new FormattedException(TypedKey.decodeString(""), name);
		else
			return objective;
	}

	/**
	 * Throws instead of returning null, so the null checks in the team helpers always pass.
	 */
	public Group getGroup(String name) {
		Group team = this.getScoreboard().getGroup(name);
		if (team == null)
			throw new FormattedException(TypedKey.decodeString(""), name);
		else
			return team;
	}

	/**
	 * The checks run in this order: known type, unused name, length of at most 16, then non-empty.
	 * For example, a 17-character name fails with FormattedError carrying 16, and a name that is
	 * already taken fails before its length is looked at. Any remaining arguments become a display
	 * name limited to 32 characters; an empty display name is not stored.
	 */
	public void addObjective(TreeContainer sender, String[] args, int index) {
		String objName = args[ index++ ];
		String typeName = args[ index++ ];
		ServerRegistry scoreboard = this.getScoreboard();
		StatRegistry type = (StatRegistry) StatRegistry.entries.get(typeName);
		if (type == null)
			throw new FormattedException2(MessageText.decodeString(""), typeName);
		else if (scoreboard.getObjective(objName) != null)
			throw new FormattedException(TypedKey.decodeString(""), objName);
		else if (objName.length() > 16)
			throw new FormattedError(MessageText.decodeString(""), objName, Integer.valueOf(16));
		else if (objName.length() == 0)
			throw new FormattedException2(TypedKey.decodeString(""));
		else {
			if (args.length > index) {
				String displayName = this.parseArgs(sender, args, index).getText();
				if (displayName.length() > 32)
					throw new FormattedError(MessageText.decodeString(""), displayName, Integer.valueOf(32));

				if (displayName.length() > 0)
					scoreboard.addServer(objName, type).setValue(displayName);
				else
					scoreboard.addServer(objName, type);
			}
			else
				scoreboard.addServer(objName, type);

			this.logMessage(sender, this, TypedKey.decodeString(""), objName
			);
		}
	}

	/**
	 * An empty scoreboard throws rather than printing a header with 0. Otherwise a dark-green
	 * header with the count is followed by one child per objective giving its name, value and type
	 * name.
	 */
	public void listObjectives(TreeContainer sender) {
		ServerRegistry scoreboard = this.getScoreboard();
		Collection objectives = scoreboard.getServers();
		if (objectives.size() <= 0)
			throw new FormattedException(MessageText.decodeString(""));
		else {
			FormattedText head = new FormattedText(TypedKey.decodeString(""), objectives.size());
			head.getStyle().setColor(ChatConstants.DARK_GREEN);
			sender.addChild(head);

			for (Iterator iterator = objectives.iterator(); iterator.hasNext(); ) {
				Setting obj = (Setting) iterator.next();
				sender.addChild(new FormattedText(MessageText.decodeString(""), obj.getName(), obj.getValue(), obj.getType()
						.getName()
				));
			}
		}
	}

	public void removeObjective(TreeContainer sender, String[] args, int index) {
		ServerRegistry scoreboard = this.getScoreboard();
		// The name goes through resolveString before use, and removeBinding is called without
		// checking whether the name exists.
		String objName = this.resolveString(sender, args[ index++ ]);
		scoreboard.removeBinding(objName);
		this.logMessage(sender, this, MessageText.decodeString(""), objName);
	}

	public void listScores(TreeContainer sender, String[] args, int index) {
		ServerRegistry scoreboard = this.getScoreboard();
		if (args.length > index) {
			// getScores returns a map keyed per objective, and only its values are printed, each
			// showing the count and the objective's value and name. An empty map throws instead of
			// printing.
			String objectives = this.resolveString(sender, args[ index++ ]);
			Map head1 = scoreboard.getScores(objectives);
			if (head1.size() <= 0)
				throw new FormattedException(MessageText.decodeString(""), objectives);

			FormattedText head = new FormattedText(TypedKey.decodeString(""), head1.size(), objectives);
			head.getStyle().setColor(ChatConstants.DARK_GREEN);
			sender.addChild(head);

			for (Iterator iterator = head1.values().iterator(); iterator.hasNext(); ) {
				ItemStack3 child = (ItemStack3) iterator.next();
				sender.addChild(new FormattedText(MessageText.decodeString(""), child.getCount(), child.getType()
						.getValue(), child.getType()
						.getName()
				));
			}
		}
		else {
			// With no name given, every binding name is joined into one NamedNode line under the
			// header.
			Collection objectives1 = scoreboard.getBindingNames();
			if (objectives1.size() <= 0)
				throw new FormattedException(TypedKey.decodeString(""));

			FormattedText head2 = new FormattedText(MessageText.decodeString(""), objectives1.size());
			head2.getStyle().setColor(ChatConstants.DARK_GREEN);
			sender.addChild(head2);
			sender.addChild(new NamedNode(this.joinObjects(objectives1.toArray())));
		}
	}

	public void setTeamOption(TreeContainer sender, String[] args, int index) {
		Group team = this.getGroup(args[ index++ ]);
		if (team != null) {
			// Only three option names are accepted. Any other name reaches the final throw whether
			// or not a value follows.
			String option = args[ index++ ].toLowerCase();
			if (option.equalsIgnoreCase(MessageText.decodeString("")) || option.equalsIgnoreCase(TypedKey.decodeString("")) || option.equalsIgnoreCase(MessageText.decodeString(""))) {
				// no value given: report the accepted values for the option
				if (args.length == 4) {
					if (option.equalsIgnoreCase(MessageText.decodeString(""))) {
						throw new FormattedException2(TypedKey.decodeString(""), option, this.optionsList(ChatConstants.optionsFor(true, false)));
					}
					else if (!option.equalsIgnoreCase(MessageText.decodeString("")) && !option.equalsIgnoreCase(TypedKey.decodeString(""))) {
						throw new FormattedException2(MessageText.decodeString(""));
					}
					else {
						throw new FormattedException2(TypedKey.decodeString(""), option, this.optionsList(Arrays.asList(new String[]{
								   EMPTY,
								MessageText.decodeString("")
								})));
					}
				}
				else {
					String entity1 = args[ index++ ];
					TreeContainer entity;
					if (option.equalsIgnoreCase(TypedKey.decodeString(""))) {
						ChatConstants stats = ChatConstants.parse(entity1);
						// Only a colour is accepted: an unparsable name (null) or a formatting
						// code is rejected with the list of colours.
						if (stats == null || stats.isFormatting()) {
							throw new FormattedException2(MessageText.decodeString(""), option, this.optionsList(ChatConstants.optionsFor(true, false)));
						}

						// The colour becomes the team prefix and RESET the suffix, so the colour
						// ends after a member's name.
						team.setPrefix(stats.toString());
						team.setSuffix(ChatConstants.RESET.toString());
						entity = sender;
					}
					else if (option.equalsIgnoreCase(TypedKey.decodeString(""))) {
						if (!entity1.equalsIgnoreCase(EMPTY) && !entity1.equalsIgnoreCase(MessageText.decodeString(""))) {
							throw new FormattedException2(TypedKey.decodeString(""), option, this.optionsList(Arrays.asList(new String[]{
									   EMPTY,
									MessageText.decodeString("")
									})));
						}

						// The flag is true only for the value matching EMPTY; the other accepted
						// word sets it false.
						team.setFriendlyFire(entity1.equalsIgnoreCase(EMPTY));
						entity = sender;
					}
					else if (option.equalsIgnoreCase(TypedKey.decodeString(""))) {
						if (!entity1.equalsIgnoreCase(EMPTY) && !entity1.equalsIgnoreCase(MessageText.decodeString(""))) {
							throw new FormattedException2(TypedKey.decodeString(""), option, this.optionsList(Arrays.asList(new String[]{
									   EMPTY,
									MessageText.decodeString("")
									})));
						}

						team.setSeeFriendlyInvisibles(entity1.equalsIgnoreCase(EMPTY));
						entity = sender;
					}
					else {
						entity = sender;
					}

					// Logs the option, team and raw value text after the team has been changed.
					this.logMessage(entity, this, TypedKey.decodeString(""), option, team.getName(), entity1
					);
				}
			}
			else {
				throw new FormattedException2(TypedKey.decodeString(""));
			}
		}
	}

	public void createTeam(TreeContainer sender, String[] args, int index) {
		String name = args[ index++ ];
		ServerRegistry scoreboard = this.getScoreboard();
		// The checks mirror addObjective: an existing team first, then a length of at most 16,
		// then non-empty; an optional display name of at most 32 characters comes from the
		// remaining arguments.
		if (scoreboard.getGroup(name) != null)
			throw new FormattedException(MessageText.decodeString(""), name);
		else if (name.length() > 16)
			throw new FormattedError(TypedKey.decodeString(""), name, Integer.valueOf(16));
		else if (name.length() == 0)
			throw new FormattedException2(MessageText.decodeString(""));
		else {
			TreeContainer entity;
			if (args.length > index) {
				String display = this.parseArgs(sender, args, index).getText();
				if (display.length() > 32)
					throw new FormattedError(TypedKey.decodeString(""), display, Integer.valueOf(32));

				if (display.length() > 0) {
					scoreboard.addGroup(name).setDisplayName(display);
					entity = sender;
				}
				else {
					scoreboard.addGroup(name);
					entity = sender;
				}
			}
			else {
				scoreboard.addGroup(name);
				entity = sender;
			}

			this.logMessage(entity, this, MessageText.decodeString(""), name);
		}
	}

	public void listTeams(TreeContainer sender, String[] args, int index) {
		ServerRegistry scoreboard = this.getScoreboard();
		if (args.length > index) {
			// A named team with no players throws; otherwise its players are joined into a single
			// line under a header with the count.
			Group teams = this.getGroup(args[ index++ ]);
			if (teams != null) {
				Collection head = teams.getPlayers();
				if (head.size() <= 0)
					throw new FormattedException(TypedKey.decodeString(""), teams.getName());

				FormattedText teamList = new FormattedText(MessageText.decodeString(""), head.size(), teams.getName());
				teamList.getStyle().setColor(ChatConstants.DARK_GREEN);
				sender.addChild(teamList);
				sender.addChild(new NamedNode(this.joinObjects(head.toArray())));
			}

		}
		else {
			// Without a team name, each team gets a line with its name, prefix and member count,
			// after a header giving the number of teams.
			Collection teams1 = scoreboard.getGroups();
			if (teams1.size() <= 0)
				throw new FormattedException(TypedKey.decodeString(""));

			FormattedText head1 = new FormattedText(MessageText.decodeString(""), teams1.size());
			head1.getStyle().setColor(ChatConstants.DARK_GREEN);
			sender.addChild(head1);

			for (Iterator iterator = teams1.iterator(); iterator.hasNext(); ) {
				Group team = (Group) iterator.next();
				sender.addChild(new FormattedText(TypedKey.decodeString(""), team.getName(), team.getPrefix(), team.getPlayers()
						.size()
				));
			}

		}
	}

	public void addToTeam(TreeContainer sender, String[] args, int index) {
		ServerRegistry scoreboard = this.getScoreboard();
		String teamName = args[ index++ ];
		// Sets, so a name given twice is counted once in the success or failure totals.
		HashSet succeeded = new HashSet();
		HashSet failed = new HashSet();
		// index == args.length means no names followed the team name, so a player sender adds
		// itself.
		if (sender instanceof PlayerEntity3 && index == args.length) {
			String entity = this.getPlayer(sender).getName();
			if (scoreboard.canAddToTeam(entity, teamName))
				succeeded.add(entity);
			else
				failed.add(entity);
		}
		else {
			// every remaining argument is tried; failures do not stop the loop
			for (int i = index; i < args.length; ++i) {
				// Each remaining argument is resolved and tried in turn; index advances together
				// with i, so both walk the same positions.
				String entity1 = this.resolveString(sender, args[ index++ ]);
				if (scoreboard.canAddToTeam(entity1, teamName))
					succeeded.add(entity1);
				else
					failed.add(entity1);
			}
		}

		// Successes are logged before failures are thrown, so a partial success still reports what
		// worked and then ends in an error listing the rest.
		if (!succeeded.isEmpty())
			this.logMessage(sender, this, TypedKey.decodeString(""), succeeded.size(), teamName, this.joinObjects(succeeded.toArray(new String[0]))
			);

		if (!failed.isEmpty())
			throw new FormattedException(MessageText.decodeString(""), failed.size(), teamName, this.joinObjects(failed.toArray(new String[0]))
			);
	}

	public void leaveTeam(TreeContainer sender, String[] args, int index) {
		ServerRegistry scoreboard = this.getScoreboard();
		HashSet succeeded = new HashSet();
		HashSet failed = new HashSet();
		// No team name is read here: the names start at index, and if none are given a player
		// sender removes itself.
		if (sender instanceof PlayerEntity3 && index == args.length) {
			String entity = this.getPlayer(sender).getName();
			if (scoreboard.removePlayerFromTeam(entity))
				succeeded.add(entity);
			else
				failed.add(entity);
		}
		else {
			// every remaining argument is tried; failures do not stop the loop
			for (int i = index; i < args.length; ++i) {
				String entity1 = this.resolveString(sender, args[ index++ ]);
				// removePlayerFromTeam reports whether the name was removed; false puts the name
				// in the failure set, and the loop carries on.
				if (scoreboard.removePlayerFromTeam(entity1))
					succeeded.add(entity1);
				else
					failed.add(entity1);
			}
		}

		if (!succeeded.isEmpty())
			this.logMessage(sender, this, MessageText.decodeString(""), succeeded.size(), this.joinObjects(succeeded.toArray(new String[0]))
			);

		if (!failed.isEmpty())
			throw new FormattedException(TypedKey.decodeString(""), failed.size(), this.joinObjects(failed.toArray(new String[0])));
	}

	public void emptyTeam(TreeContainer sender, String[] args, int index) {
		ServerRegistry scoreboard = this.getScoreboard();
		Group team = this.getGroup(args[ index++ ]);
		if (team != null) {
			// The loop walks a copy of the player list, so removeEntry can change the team's own
			// collection without disturbing the iteration. The logged count is the size of that
			// copy.
			ArrayList entities = new ArrayList(team.getPlayers());
			if (entities.isEmpty())
				throw new FormattedException(MessageText.decodeString(""), team.getName());
			else {
				Iterator iterator = entities.iterator();

				while (iterator.hasNext()) {
					String entityName = (String) iterator.next();
					scoreboard.removeEntry(entityName, team);
				}

				this.logMessage(sender, this, TypedKey.decodeString(""), entities.size(), team.getName()
				);
			}
		}
	}

	public void removeTeam(TreeContainer sender, String[] args, int index) {
		ServerRegistry scoreboard = this.getScoreboard();
		// getGroup throws for an unknown name, so removeGroup only ever receives an existing team.
		Group team = this.getGroup(args[ index++ ]);
		if (team != null) {
			scoreboard.removeGroup(team);
			this.logMessage(sender, this, MessageText.decodeString(""), team.getName()
			);
		}
	}

	public void removeScorePlayer(TreeContainer sender, String name) {
		ServerRegistry scoreboard = this.getScoreboard();
		// Despite the name, this looks up the objective (which throws if it is missing) and
		// deletes the whole objective through deleteObjective.
		Setting obj = this.getObjective(name, false);
		scoreboard.deleteObjective(obj);
		this.logMessage(sender, this, TypedKey.decodeString(""), name);
	}

	public void setScore(TreeContainer sender, String[] args, int index) {
		// The action is read from the position just before index, that is args[1], the word
		// apply() matched to get here.
		String op = args[ index - 1 ];
		String name = this.resolveString(sender, args[ index++ ]);
		// true refuses locked objective types, so only writable objectives can have scores
		// changed.
		Setting obj = this.getObjective(args[ index++ ], true);
		// The action matching this comparison accepts any integer, including zero or negatives;
		// every other action requires at least 1 through parseAtLeast.
		int amount = op.equalsIgnoreCase(MessageText.decodeString("")) ? this.parseInt(sender, args[ index++ ]) : this
				.parseAtLeast(sender, args[ index++ ], 1);
		// The score entry is changed in place by setCountRaw, grow or shrink; any action besides
		// the two checked ones subtracts.
		ItemStack3 score = this.getScoreboard().getScore(name, obj);
		TreeContainer entity;
		if (op.equalsIgnoreCase(TypedKey.decodeString(""))) {
			score.setCountRaw(amount);
			entity = sender;
		}
		else if (op.equalsIgnoreCase("add")) {
			score.grow(amount);
			entity = sender;
		}
		else {
			score.shrink(amount);
			entity = sender;
		}

		// Logs the count after the change; for example, a score of 5 after adding 3 is reported as
		// 8.
		this.logMessage(entity, this, MessageText.decodeString(""), obj.getName(), name, score.getCount()
		);
	}

	public ServerRegistry getScoreboard() {
		// Every helper reads the scoreboard through this method, always from world 0 of the
		// CacheManager instance.
		return CacheManager.getInstance().getWorld(0).getScoreboard();
	}
}
