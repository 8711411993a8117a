prompt Pacote SCX_ROTINAS
@../define.sql
prompt Criando as rotinas do SOFTCOMEX...
create table scx_rotinas_exemplo (id number);
