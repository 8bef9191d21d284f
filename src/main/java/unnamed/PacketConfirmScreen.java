/*
 * Screen for editing the title of a tile entity's data and sending it to the server. initGui
 * builds confirm and cancel buttons and two text fields filled from the data, and key and mouse
 * input go to both fields. Confirming writes a byte, the data's own encoding and the edited name
 * into a named payload packet, then closes the screen. The confirm button stays enabled only while
 * the trimmed name is non-empty, checked again after every key.
 */
package unnamed;

import io.netty.buffer.Unpooled;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

public final class PacketConfirmScreen extends GuiOverlayScreen {

   private static final Logger LOGGER = LogManager.getLogger();
   private final TileEntityData connection;
   private TextButton confirmButton;
   private TextButton cancelButton;
   private GuiTextField nameField;
   private GuiTextField messageField;

   @Override
   public void actionPerformed(TextButton guibutton) {
      // Disabled buttons do nothing, so confirm with a blank name cannot send, even when reached
      // through keyTyped.
      if (guibutton.enabled) {
         if (guibutton.buttonId == 1) {
            this.game.displayScreen(null);
         } else if (guibutton.buttonId == 0) {
            // The buffer is released in finally whether the send succeeds or a write throws. A
            // failure is only logged, and the screen still closes.
            ForwardingByteBuf packetbuffer = new ForwardingByteBuf(Unpooled.buffer());

            try {
               // The height byte comes first, then the data's own fields, then the edited name, so
               // a reader has to take them in this order.
               packetbuffer.writeByte(this.connection.getHeight());
               this.connection.writeTo(packetbuffer);
               packetbuffer.writeString(this.nameField.getText());
               this.game.getNetHandler().sendPacket(new NamedDataMessage(StringCodecException.decodeString(""), packetbuffer));
            } catch (Exception exception) {
               LOGGER.error(ModelCuboid.decodeString(""), exception);
            } finally {
               packetbuffer.release();
            }

            this.game.displayScreen(null);
         }
      }

   }

   @Override
   public void initGui() {
      Keyboard.enableRepeatEvents(true);
      this.widgets.clear();
      // Buttons sit 4 pixels either side of centre, each 150 wide and 20 tall, at a quarter of the
      // height plus 132.
      this.widgets.add(this.confirmButton = new TextButton(0, this.width / 2 - 4 - 150, this.height2 / 4 + 120 + 12, 150, 20, Translator.translate(StringCodecException.decodeString(""))));
      this.widgets.add(this.cancelButton = new TextButton(1, this.width / 2 + 4, this.height2 / 4 + 120 + 12, 150, 20, Translator.translate(ModelCuboid.decodeString(""))));
      this.nameField = new GuiTextField(this.fontRenderer, this.width / 2 - 150, 50, 300, 20);
      this.nameField.setMaxLength(32767);
      this.nameField.setFocused(true);
      this.nameField.setText(this.connection.getTitle());
      // The second field is read-only; it starts with the same title and is replaced by the
      // component type when a component exists.
      this.messageField = new GuiTextField(this.fontRenderer, this.width / 2 - 150, 135, 300, 20);
      this.messageField.setMaxLength(32767);
      this.messageField.setEditable(false);
      this.messageField.setText(this.connection.getTitle());
      if (this.connection.getComponent() != null) {
         this.messageField.setText(this.connection.getComponent().getComponentType());
      }

      // Checked here as well as after each key, so a screen opened with a blank title starts with
      // confirm disabled.
      this.confirmButton.enabled = this.nameField.getText().trim().length() > 0;
   }

   public PacketConfirmScreen(TileEntityData nbttagcompound) {
      this.connection = nbttagcompound;
   }

   @Override
   public void mouseClicked(int i, int j, int k) {
      super.mouseClicked(i, j, k);
      this.nameField.mouseClicked(i, j, k);
      this.messageField.mouseClicked(i, j, k);
   }

   @Override
   public void drawScreen(int i, int j, float f) {
      this.resetMouse();
      // 16777215 is 0xFFFFFF and 10526880 is 0xA0A0A0, the two label colours.
      this.drawCenteredString(this.fontRenderer, Translator.translate(StringCodecException.decodeString("")), this.width / 2, 20, 16777215);
      this.drawString(this.fontRenderer, Translator.translate(ModelCuboid.decodeString("")), this.width / 2 - 150, 37, 10526880);
      this.nameField.drawTextBox();
      // Label rows start at y 75 and step by the font line height, while b1 counts the rows used.
      // The fourth label, shown only when the second field has text, sits 20 pixels lower than its
      // row.
      byte b0 = 75;
      byte b1 = 0;
      this.drawString(this.fontRenderer, Translator.translate(StringCodecException.decodeString("")), this.width / 2 - 150, b0 + b1++ * this.fontRenderer.lineHeight, 10526880);
      this.drawString(this.fontRenderer, Translator.translate(ModelCuboid.decodeString("")), this.width / 2 - 150, b0 + b1++ * this.fontRenderer.lineHeight, 10526880);
      this.drawString(this.fontRenderer, Translator.translate(StringCodecException.decodeString("")), this.width / 2 - 150, b0 + b1++ * this.fontRenderer.lineHeight, 10526880);
      if (this.messageField.getText().length() > 0) {
         int k = b0 + b1++ * this.fontRenderer.lineHeight + 20;
         this.drawString(this.fontRenderer, Translator.translate(ModelCuboid.decodeString("")), this.width / 2 - 150, k, 10526880);
         this.messageField.drawTextBox();
      }

      super.drawScreen(i, j, f);
   }

   @Override
   public void onGuiClosed() {
      Keyboard.enableRepeatEvents(false);
   }

   @Override
   public void drawBackground() {
      this.nameField.updateCursorCounter();
   }

   @Override
   public void keyTyped(char c0, int i) {
      this.nameField.keyTyped(c0, i);
      // Keys also reach the read-only second field. The name check runs before key codes 28 or 156
      // can trigger confirm, so it uses the new text, and key code 1 cancels.
      this.messageField.keyTyped(c0, i);
      this.confirmButton.enabled = this.nameField.getText().trim().length() > 0;
      if (i != 28 && i != 156) {
         if (i == 1) {
            this.actionPerformed(this.cancelButton);
         }
      } else {
         this.actionPerformed(this.confirmButton);
      }

   }
}
