/*
 * Chat input screen with a one-line text field at the bottom edge that sends typed lines as chat
 * and walks back through sent-message history. It also completes words with Tab and acts on hover
 * and click events of the chat text under the mouse. Tab completion is asynchronous:
 * cycleSuggestions sends the text before the cursor as a StringTag2 packet and sets pending, and a
 * later confirmSuggestion call only fills the candidate list while pending is still set. Every key
 * press clears pending, and only a Tab that starts a new completion sets it again. Links and files
 * are opened only through openUri, either directly or after a MenuScreen2 confirmation that
 * answers onKeyboardState with id 0, with pendingUri holding the target in between. initGui must
 * run before the input field is used, since it creates the field and sets the history index.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

import tv.twitch.chat.ChatUserInfo;

public class ChatInputScreen extends GuiOverlayScreen implements ScreenEventListener
{
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Draft text kept while browsing history, restored when navigation returns to the index equal
    * to the history size.
    */
   private String savedInput;
   private static final String EMPTY_PREFIX = "";
   /**
    * Index of the next candidate cycleSuggestions writes; it wraps to 0 once it reaches the list
    * size.
    */
   private int suggestionIndex;
   /**
    * Target held while a confirmation screen is shown; it is used and cleared in onKeyboardState.
    */
   private URI pendingUri;
   /**
    * True while Tab presses step through an existing candidate list instead of requesting a new
    * one.
    */
   private boolean showingSuggestions;
   /**
    * Set when a completion request is sent; a reply is only applied while this is still set.
    */
   private boolean pending;
   private String initialText;
   /**
    * Lowercased URI schemes that OPEN_URL clicks are allowed to open.
    */
   private static final Set ALLOWED_SCHEMES = Sets.<String>newHashSet(SvgStyle.invertChars(""), "");
   private List<String> suggestions;
   /**
    * Position in sent-message history; the value equal to the history size means the live draft,
    * not a stored message.
    */
   private int historyIndex;
   public GuiTextField inputField;

   @Override
   public void drawScreen(int x, int y, float partialTicks)
   {
      this.drawRect(2, this.height2 - 14, this.width - 2, this.height2 - 2, -2147483648);
      this.inputField.drawTextBox();
      // Hover tooltips come from the chat component under the raw mouse position, not from the x
      // and y passed in.
      TextComponent textComponent = this.game.overlay.getChatGui().getComponentAt(Mouse.getX(), Mouse.getY());

      if ((textComponent != null) && (textComponent.getStyle().getHoverEvent() != null))
      {
         CacheKey clickEvent = textComponent.getStyle().getHoverEvent();

         if (clickEvent.getOwner() == CacheKeyAction.SHOW_ITEM)
         {
            ItemStack4 charGetter = null;

            try
            {
               // SHOW_ITEM carries the item as NBT text, and only a compound tag can be loaded
               // into a stack.
               NbtTag component = ValueParser.parse(clickEvent.getName().getUnformattedText());

               if ((component != null) && (component instanceof CompoundTag))
               {
                  charGetter = ItemStack4.loadItemStackFromNBT((CompoundTag)component);
               }
            }
            catch (ParseException e)
            {
               // unparsable tag: fall through to the error tooltip
               ;
            }

            if (charGetter != null)
            {
               this.renderToolTip(charGetter, x, y);
            }
            else
            {
               // Shown when the NBT failed to parse, was not a compound, or loaded no stack.
               this.drawHoverText(ChatConstants.RED + SvgStyle.invertChars(""), x, y);
            }
         }
         else if (clickEvent.getOwner() == CacheKeyAction.SHOW_TEXT)
         {
            // The formatted hover text is split on a separator into separate tooltip lines.
            List lines = Splitter.on(TextCodec.invertChars("")).splitToList(clickEvent.getName().getFormattedText());
            this.drawHoveringText(lines, x, y);
         }
         else if (clickEvent.getOwner() == CacheKeyAction.SHOW_ACHIEVEMENT)
         {
            Statistic streamInfo = KeywordTables.lookup(clickEvent.getName().getUnformattedText());

            if (streamInfo != null)
            {
               TextComponent heading = streamInfo.getStatName();
               // The second, italic line differs between achievements and other statistics.
               FormattedText overFlow = new FormattedText(SvgStyle.invertChars("") + (streamInfo.isAchievement() ? TextCodec.invertChars("") : SvgStyle.invertChars("")));
               overFlow.getStyle().setItalic(true);
               String streamId = streamInfo instanceof MapNode ? ((MapNode)streamInfo).getDescription() : null;
               ArrayList out = Lists.newArrayList(heading.getFormattedText(), overFlow.getFormattedText());

               if (streamId != null)
               {
                  out.addAll(this.fontRenderer.listFormattedStringToWidth(streamId, 150));
               }

               this.drawHoveringText(out, x, y);
            }
            else
            {
               this.drawHoverText(ChatConstants.RED + TextCodec.invertChars(""), x, y);
            }
         }

         // 2896 is GL_LIGHTING; it is switched off after any hover rendering, before the parent
         // draws.
         GL11.glDisable(2896);
      }

      super.drawScreen(x, y, partialTicks);
   }
   @Override
   public void mouseClicked(int mouseX, int mouseY, int mouseButton)
   {
      // Link handling needs the left button (0) and the chatLinks setting; any other click goes to
      // the text field.
      if ((mouseButton == 0) && this.game.settings.chatLinks)
      {
         TextComponent textComponent = this.game.overlay.getChatGui().getComponentAt(Mouse.getX(), Mouse.getY());

         if (textComponent != null)
         {
            TypedKey clickEvent = textComponent.getStyle().getClickEvent();

            if (clickEvent != null)
            {
               // Shift-click inserts the component's insertion text, whatever the click action is.
               if (isShiftKeyDown())
               {
                  this.inputField.writeText(textComponent.getInsertion());
               }
               else if (clickEvent.getType() == KeyType.OPEN_URL)
               {
                  try
                  {
                     URI uri = new URI(clickEvent.getName());
                     String s = String.valueOf(uri.getScheme());

                     // A disallowed scheme is raised as a URISyntaxException so it takes the same
                     // logging path as a malformed URI, and nothing is opened.
                     if (!ALLOWED_SCHEMES.contains(s.toLowerCase()))
                     {
                        throw new URISyntaxException(clickEvent.getName(), SvgStyle.invertChars("") + s.toLowerCase());
                     }

                     // ask for confirmation before opening the link
                     if (this.game.settings.chatLinksPrompt)
                     {
                        // The MenuScreen2 with id 0 answers through onKeyboardState, which opens
                        // this URI if the user confirms.
                        this.pendingUri = uri;
                        this.game.displayGuiScreen(new MenuScreen2(this, clickEvent.getName(), 0, false));
                        return;
                     }

                     this.openUri(uri);
                  }
                  catch (URISyntaxException ex)
                  {
                     LOGGER.error(TextCodec.invertChars("") + clickEvent, ex);
                  }

                  return;
               }
               else if (clickEvent.getType() == KeyType.OPEN_FILE)
               {
                  // local files are only opened after the user confirms the path
                  this.pendingUri = (new File(clickEvent.getName())).toURI();
                  this.game.displayGuiScreen(new MenuScreen2(this, clickEvent.getName(), 0, false));
               }
               else if (clickEvent.getType() == KeyType.SUGGEST_COMMAND)
               {
                  this.inputField.setText(clickEvent.getName());
               }
               else if (clickEvent.getType() == KeyType.RUN_COMMAND)
               {
                  // Runs the command as if typed, so it is also added to the sent history.
                  this.sendMessage(clickEvent.getName());
               }
               else if (clickEvent.getType() == KeyType.TWITCH_USER_INFO)
               {
                  // Looks up the named chat user in the stream manager; an unknown user is only
                  // logged.
                  ChatUserInfo userInfo = this.game.getStreamManager().findChatUser(clickEvent.getName());

                  if (userInfo != null)
                  {
                     this.game.displayGuiScreen(new ChatUserInfoScreen(this.game.getStreamManager(), userInfo));
                  }
                  else
                  {
                     LOGGER.error(SvgStyle.invertChars(""));
                  }
               }
               else
               {
                  LOGGER.error(TextCodec.invertChars("") + clickEvent);
               }

               // Any click that carries a click event stops here, so it never reaches the text
               // field or the parent.
               return;
            }
         }
      }

      this.inputField.mouseClicked(mouseX, mouseY, mouseButton);
      super.mouseClicked(mouseX, mouseY, mouseButton);
   }

   @Override
   public void onKeyboardState(boolean result, int id)
   {
      // Only id 0, the id used for link and file confirmations, is handled.
      if (id == 0)
      {
         if (result)
         {
            this.openUri(this.pendingUri);
         }

         this.pendingUri = null;
         // The confirmation replaced this screen, so it is shown again whatever the answer;
         // pendingUri is cleared first so a later confirmation cannot reuse it.
         this.game.displayGuiScreen(this);
      }
   }

   @Override
   public boolean doesPauseGame()
   {
      return false;
   }
   /**
    * Handles Tab. A first press requests candidates; later presses, and the call from
    * confirmSuggestion, write the next candidate and wrap the index. With candidates a, b and c,
    * successive presses write a, b, c, then a again.
    */
   public void cycleSuggestions()
   {
      if (this.showingSuggestions)
      {
         // Moves the cursor to the position getCursorPosition(-1, selectionEnd, false) returns, so
         // the next candidate is written from there.
         this.inputField.moveCursorBy(this.inputField.getCursorPosition(-1, this.inputField.getSelectionEnd(), false) - this.inputField.getSelectionEnd());

         if (this.suggestionIndex >= this.suggestions.size())
         {
            this.suggestionIndex = 0;
         }
      }
      else
      {
         int j = this.inputField.getCursorPosition(-1, this.inputField.getSelectionEnd(), false);
         this.suggestions.clear();
         this.suggestionIndex = 0;
         // The lowercased text after that position and the text up to the selection end are handed
         // to submitLine.
         String sentence = this.inputField.getText().substring(j).toLowerCase();
         String text = this.inputField.getText().substring(0, this.inputField.getSelectionEnd());
         this.submitLine(text, sentence);

         // The list was just cleared and submitLine does not fill it, so this branch always
         // returns here; candidates only arrive through confirmSuggestion.
         if (this.suggestions.isEmpty())
         {
            return;
         }

         this.showingSuggestions = true;
         this.inputField.moveCursorBy(j - this.inputField.getSelectionEnd());
      }

      // list all candidates in the chat when there is more than one
      if (this.suggestions.size() > 1)
      {
         StringBuilder stringbuilder = new StringBuilder();

         for (String s : this.suggestions)
         {
            if (stringbuilder.length() > 0)
            {
               stringbuilder.append(TextCodec.invertChars(""));
            }

            stringbuilder.append(s);
         }

         // All candidates are joined with a separator and printed to chat under message id 1.
         this.game.overlay.getChatGui().printMessageWithId(new NamedNode(stringbuilder.toString()), 1);
      }

      // Post-increment: writes the current candidate, then advances so the next Tab picks the
      // following one.
      this.inputField.writeText(this.suggestions.get(this.suggestionIndex++));
   }

   @Override
   public void keyTyped(char typedChar, int keyCode)
   {
      // Every key clears pending, so a completion reply that arrives after the user typed
      // something else is dropped by confirmSuggestion.
      this.pending = false;

      // Key codes are LWJGL Keyboard constants: 15 Tab, 1 Escape, 28 Return, 156 numpad Enter, 200
      // Up, 208 Down, 201 Page Up, 209 Page Down.
      if (keyCode == 15)
      {
         this.cycleSuggestions();
      }
      else
      {
         // Any key other than Tab ends a running candidate cycle, so the next Tab asks for new
         // candidates.
         this.showingSuggestions = false;
      }

      if (keyCode == 1)
      {
         this.game.displayGuiScreen(null);
      }
      else if ((keyCode != 28) && (keyCode != 156))
      {
         if (keyCode == 200)
         {
            this.navigateHistory(-1);
         }
         else if (keyCode == 208)
         {
            this.navigateHistory(1);
         }
         else if (keyCode == 201)
         {
            // Scrolls a page less one line, keeping one line of the previous page in view; with 10
            // visible lines it scrolls by 9.
            this.game.overlay.getChatGui().scrollBy(this.game.overlay.getChatGui().getVisibleLineCount() - 1);
         }
         else if (keyCode == 209)
         {
            this.game.overlay.getChatGui().scrollBy(-this.game.overlay.getChatGui().getVisibleLineCount() + 1);
         }
         else
         {
            this.inputField.textboxKeyTyped(typedChar, keyCode);
         }
      }
      else
      {
         // Enter sends the trimmed text only if it is non-empty, then closes the screen either
         // way.
         String s = this.inputField.getText().trim();

         if (s.length() > 0)
         {
            this.sendMessage(s);
         }

         this.game.displayGuiScreen(null);
      }
   }

   @Override
   public void onGuiClosed()
   {
      // Undoes the key repeat turned on in initGui.
      Keyboard.enableRepeatEvents(false);
      this.game.overlay.getChatGui().resetScroll();
   }

   @Override
   public void updateScreen()
   {
      this.inputField.updateCursorCounter();
   }

   public ChatInputScreen()
   {
      this.savedInput = "";
      this.historyIndex = -1;
      this.suggestions = new ArrayList<String>();
      this.initialText = "";
   }
   public ChatInputScreen(String text)
   {
      this.savedInput = "";
      this.historyIndex = -1;
      this.suggestions = new ArrayList<String>();
      this.initialText = "";
      this.initialText = text;
   }

   @Override
   public void initGui()
   {
      Keyboard.enableRepeatEvents(true);
      // Starts at the draft position, one past the last sent message.
      this.historyIndex = this.game.overlay.getChatGui().getSentMessages().size();
      this.inputField = new GuiTextField(this.fontRenderer, 4, this.height2 - 12, this.width - 4, 12);
      // Input is capped at 100 characters.
      this.inputField.setMaxStringLength(100);
      this.inputField.setEnableBackgroundDrawing(false);
      this.inputField.setVisible(true);
      this.inputField.setText(this.initialText);
      // The field cannot lose focus, so key presses always reach it.
      this.inputField.setCanLoseFocus(false);
      this.inputField.setFocused(true);
   }

   @Override
   public void handleMouseInput()
   {
      super.handleMouseInput();
      int i = Mouse.getEventDWheel();

      if (i != 0)
      {
         // The wheel delta is clamped to the range -1 to 1 and then scaled: a delta of 120 becomes
         // 1, then scrolls 7 lines without shift or 1 line with shift.
         if (i > 1)
         {
            i = 1;
         }

         if (i < -1)
         {
            i = -1;
         }

         // scroll faster unless shift is held
         if (!isShiftKeyDown())
         {
            i *= 7;
         }

         this.game.overlay.getChatGui().scrollBy(i);
      }
   }

   public void sendMessage(String message)
   {
      // Recorded in the sent history first so Up can recall it, then sent by the player.
      this.game.overlay.getChatGui().addToSentMessages(message);
      this.game.player.sendChatMessage(message);
   }

   /**
    * Receives completion candidates for the request cycleSuggestions sent; ignored unless pending
    * is still set.
    */
   public void confirmSuggestion(String[] suggestions)
   {
      if (this.pending)
      {
         this.showingSuggestions = false;
         this.suggestions.clear();

         for (String s : suggestions)
         {
            if (s.length() > 0)
            {
               this.suggestions.add(s);
            }
         }

         // s2 is the text from the completion position to the end of the field; s1 is the common
         // prefix of the raw array, so any empty candidate makes s1 empty.
         String s2 = this.inputField.getText().substring(this.inputField.getCursorPosition(-1, this.inputField.getSelectionEnd(), false));
         String s1 = StringUtils.getCommonPrefix(suggestions);

         // If the candidates share a prefix that differs from what is typed, only that prefix is
         // written: typing "te" with "tell" and "teleport" writes "tel". Otherwise cycling starts
         // with the first candidate.
         if ((s1.length() > 0) && !s2.equalsIgnoreCase(s1))
         {
            this.inputField.moveCursorBy(this.inputField.getCursorPosition(-1, this.inputField.getSelectionEnd(), false) - this.inputField.getSelectionEnd());
            this.inputField.writeText(s1);
         }
         else if (this.suggestions.size() > 0)
         {
            // Set first so cycleSuggestions takes its cycling branch instead of sending another
            // request.
            this.showingSuggestions = true;
            this.cycleSuggestions();
         }
      }
   }

   /**
    * Opens the URI through a class and methods looked up by reflection; any Throwable, including a
    * missing class, is logged instead of thrown.
    */
   private void openUri(URI uri)
   {
      try
      {
         Class oclass = Class.forName(TextCodec.invertChars(""));
         Object object = oclass.getMethod(SvgStyle.invertChars("")).invoke((Object)null);
         oclass.getMethod(TextCodec.invertChars(""), URI.class).invoke(object, uri);
      }
      catch (Throwable throwable)
      {
         LOGGER.error(SvgStyle.invertChars(""), throwable);
      }
   }

   private void submitLine(String text, String sentence)
   {
      // Empty text sends no request and leaves pending unchanged.
      if (text.length() >= 1)
      {
         this.game.player.connection.sendPacket(new StringTag2(text));
         this.pending = true;
      }
   }

   /**
    * Moves through sent history by amt, clamped to the range 0 to size. With 3 messages at index
    * 3, amt -1 saves the draft and shows message 2. A move that the clamp leaves unchanged, such
    * as Up at index 0, does nothing.
    */
   public void navigateHistory(int amt)
   {
      int i = this.historyIndex + amt;
      int j = this.game.overlay.getChatGui().getSentMessages().size();

      if (i < 0)
      {
         i = 0;
      }

      if (i > j)
      {
         i = j;
      }

      if (i != this.historyIndex)
      {
         if (i == j)
         {
            this.historyIndex = j;
            this.inputField.setText(this.savedInput);
         }
         else
         {
            // Saves the draft only when leaving the draft position, so moving between stored
            // messages does not overwrite it.
            if (this.historyIndex == j)
            {
               this.savedInput = this.inputField.getText();
            }

            this.inputField.setText((String)this.game.overlay.getChatGui().getSentMessages().get(i));
            this.historyIndex = i;
         }
      }
   }
}
