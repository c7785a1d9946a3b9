/*
 * Lays out a queue screen: a multi-select grid spans the row, with a retry button and a refresh
 * button stacked at its right. Retry starts disabled and nothing here enables it or handles
 * clicks; callers reach the grid and buttons through the getters.
 */
package de.melletor.pac.ui.vaadin.admin.view;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.vaadin.admin.data.EngDbGridEntity;

public class EngDbQueueView extends HorizontalLayout
{
	private static final long								serialVersionUID	= 1L;
	private Grid<EngDbGridEntity>						_queueGrid				= new Grid<>();
	private Button													_retry, _update;


		public EngDbQueueView()
		{
			_queueGrid.setSizeFull();
			_queueGrid.setSelectionMode(Grid.SelectionMode.MULTI);

				_retry = new Button(PacAllI18n.localize(this.getClass(), "EngDbQueueView.Button.Retry.Caption"));
					_retry.setWidth("100%");
					// Retry starts disabled, and nothing in this class turns it on.
					_retry.setEnabled(false);

				_update = new Button(PacAllI18n.localize(this.getClass(), "EngDbQueueView.Button.Update.Caption"));
					_update.setSizeFull();
					_update.setIcon(VaadinIcons.REFRESH);

			VerticalLayout buttonVertical = new VerticalLayout();
				buttonVertical.addComponents(_retry, _update);
				buttonVertical.setMargin(false);

			this.addComponents(_queueGrid, buttonVertical);
			this.setExpandRatio(_queueGrid, 1f);
			// The button column keeps its natural width while the grid, with expand ratio 1, fills
			// the rest of the row.
			buttonVertical.setSizeUndefined();
			this.setSizeFull();
			this.setSpacing(true);
			this.setMargin(true);
		}

		public Grid<EngDbGridEntity> getQueueGrid()
		{
			return _queueGrid;
		}

		public Button getRetryButton()
		{
			return _retry;
		}

		public Button getUpdateButton()
		{
			return _update;
		}
}
